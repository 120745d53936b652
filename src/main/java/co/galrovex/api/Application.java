/*
 * Starts the Spring Boot application. The scan is declared with @ComponentScan rather than
 * @SpringBootApplication, so the two standard exclude filters, TypeExcludeFilter and
 * AutoConfigurationExcludeFilter, are listed by hand next to the regex filter. Removing them would
 * let the scan register auto-configuration classes as ordinary components.
 */
package co.galrovex.api;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurationExcludeFilter;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.context.TypeExcludeFilter;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;

/**
 * Starts the service. The swagger configuration of co.galrovex.api.core.swagger is left out of the
 * scan: co.galrovex.api.core.config.SwaggerConfig documents the API.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
@ComponentScan(excludeFilters = {
        @ComponentScan.Filter(type = FilterType.CUSTOM, classes = TypeExcludeFilter.class),
        @ComponentScan.Filter(type = FilterType.CUSTOM, classes = AutoConfigurationExcludeFilter.class),
        @ComponentScan.Filter(type = FilterType.REGEX, pattern = "co\\.galrovex\\.api\\.core\\.swagger\\..*")
})
public class Application {
    // Passes the command-line arguments to SpringApplication.run, which builds the context from
    // this class's annotations.
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
