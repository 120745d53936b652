/*
 * Registers the bean under the name applicationEventMulticaster, the name the Spring context looks
 * up, so published events are dispatched by EventMulticaster instead of the default.
 */
package co.galrovex.api.core.config;

import co.galrovex.api.core.service.event.EventMulticaster;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.event.ApplicationEventMulticaster;

@Configuration
public class EventConfig {

    @Bean(name = "applicationEventMulticaster")
    public ApplicationEventMulticaster applicationEventMulticaster() {
        return new EventMulticaster();
    }
}
