/*
 * Builds the servlet CORS filter from the app.cors properties. The bound Properties bean is
 * injected through the constructor. Its values are copied into one CorsConfiguration that covers
 * every path, and that source feeds a CorsFilter whose default processor is replaced by
 * WildcardCorsProcessor. The properties are read only once, when the filter bean is created.
 */
package co.galrovex.api.core.config;

import co.galrovex.api.core.service.cors.WildcardCorsProcessor;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.CorsConfigurationSource;
import org.springframework.web.cors.UrlBasedCorsConfigurationSource;
import org.springframework.web.filter.CorsFilter;

@Configuration
public class CorsConfig {

    private Properties properties;

    @Autowired
    public CorsConfig(Properties properties) {
        this.properties = properties;
    }

    /**
     * Private helper, not a bean; only corsFilter calls it. Each array property must be set,
     * because Arrays.asList on a null array throws NullPointerException and the filter bean then
     * fails to build.
     */
    private CorsConfigurationSource corsConfigurationSource() {
        CorsConfiguration configuration = new CorsConfiguration();
        configuration.setAllowedOrigins(Arrays.asList(properties.getAllowedOrigins()));
        configuration.setAllowedMethods(Arrays.asList(properties.getAllowedMethods()));
        configuration.setAllowCredentials(properties.isAllowCredentials());
        configuration.setAllowedHeaders(Arrays.asList(properties.getAllowedHeaders()));
        configuration.setExposedHeaders(Arrays.asList(properties.getExposedHeaders()));
        configuration.setMaxAge(properties.getMaxAge());
        UrlBasedCorsConfigurationSource source = new UrlBasedCorsConfigurationSource();
        source.registerCorsConfiguration("/**", configuration);

        return source;
    }

    @Bean
    CorsFilter corsFilter() {
        CorsFilter filter = new CorsFilter(corsConfigurationSource());
        // Keeps the same configuration but hands the per-request CORS check to
        // WildcardCorsProcessor instead of Spring's default processor.
        filter.setCorsProcessor(new WildcardCorsProcessor());
        return filter;
    }

    /**
     * Bound from keys under app.cors, for example app.cors.allowed-origins and app.cors.max-age.
     * The array fields have no defaults and stay null when unset.
     */
    @Configuration
    @ConfigurationProperties("app.cors")
    static class Properties {
        private String[] allowedOrigins;
        private String[] allowedMethods;
        private String[] allowedHeaders;
        private String[] exposedHeaders;
        /**
         * Max age is in seconds, so the default 0 gives preflight responses a cache time of zero.
         */
        private Long maxAge = 0L;
        /**
         * Credentials stay disallowed unless app.cors.allow-credentials is true.
         */
        private boolean allowCredentials = false;

        public String[] getAllowedOrigins() {
            return allowedOrigins;
        }

        public String[] getAllowedMethods() {
            return allowedMethods;
        }

        public String[] getAllowedHeaders() {
            return allowedHeaders;
        }

        public String[] getExposedHeaders() {
            return exposedHeaders;
        }

        public Long getMaxAge() {
            return maxAge;
        }

        public boolean isAllowCredentials() {
            return allowCredentials;
        }

        public void setAllowedOrigins(final String[] allowedOrigins) {
            this.allowedOrigins = allowedOrigins;
        }

        public void setAllowedMethods(final String[] allowedMethods) {
            this.allowedMethods = allowedMethods;
        }

        public void setAllowedHeaders(final String[] allowedHeaders) {
            this.allowedHeaders = allowedHeaders;
        }

        public void setExposedHeaders(final String[] exposedHeaders) {
            this.exposedHeaders = exposedHeaders;
        }

        public void setMaxAge(final Long maxAge) {
            this.maxAge = maxAge;
        }

        public void setAllowCredentials(final boolean allowCredentials) {
            this.allowCredentials = allowCredentials;
        }
    }
}
