/*
 * Configures Spring Security from the app.security properties. When disabled, every request is
 * allowed and CSRF and CORS are off. When enabled, the crsf and cors flags toggle those features,
 * the per-method URL lists are opened to everyone, and all other requests must be authenticated. A
 * TokenAuthenticationFilter, built from the injected service and exception consumer, then runs
 * before the username-password filter. The Properties bean is injected, so its values are fixed
 * when configure runs.
 */
package co.galrovex.api.core.config;

import co.galrovex.api.core.http.consumer.HttpConsumer;
import co.galrovex.api.core.service.security.TokenAuthenticationFilter;
import co.galrovex.api.core.service.security.TokenAuthenticationService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
@EnableWebSecurity
public class SecurityConfig extends WebSecurityConfigurerAdapter {

    private final Logger logger = LoggerFactory.getLogger(SecurityConfig.class);
    private final TokenAuthenticationService tokenAuthenticationService;
    /**
     * Handed, together with the token service, to the TokenAuthenticationFilter created in
     * configure.
     */
    private final HttpConsumer<Exception, HttpServletRequest, HttpServletResponse> httpExceptionConsumer;
    private Properties properties;

    @Autowired
    public SecurityConfig(
            TokenAuthenticationService tokenAuthenticationService,
            HttpConsumer<Exception, HttpServletRequest, HttpServletResponse> httpExceptionConsumer,
            Properties properties
    ) {
        this.tokenAuthenticationService = tokenAuthenticationService;
        this.httpExceptionConsumer = httpExceptionConsumer;
        this.properties = properties;
    }

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // With security disabled, which is the default, the crsf, cors and allow-list settings are
        // ignored and no token filter is added.
        if (!properties.isEnabled()) {
            http
                    .csrf().disable()
                    .cors().disable()
                    .authorizeRequests()
                    .anyRequest().permitAll();

            logger.info("[Security] Disabled");
        } else {
            // The flag is spelled crsf in both the field and the app.security.crsf key; CSRF
            // protection stays off unless it is true.
            if (properties.isCrsf()) {
                http.csrf();
                logger.info("[Security] Enabled CSRF");
            } else {
                http.csrf().disable();
                logger.info("[Security] Disabled CSRF");
            }

            // Enabled by default. http.cors() takes its CORS settings from the application
            // context, such as the corsFilter bean that CorsConfig registers.
            if (properties.isCors()) {
                http.cors();
                logger.info("[Security] Enabled CORS");
            } else {
                http.cors().disable();
                logger.info("[Security] Disabled CORS");
            }

            ExpressionUrlAuthorizationConfigurer<HttpSecurity>.ExpressionInterceptUrlRegistry configurer = http.authorizeRequests();
            // The permitAll matchers must be registered before anyRequest() below, because Spring
            // Security rejects matchers added after anyRequest. The map order is unspecified, but
            // each entry has a different HTTP method, so that order does not change which rule
            // matches a request.
            getAllowUrls().forEach((method, urls) -> {
                configurer
                        .antMatchers(method, Arrays.stream(urls).filter(url -> !url.isEmpty()).toArray(String[]::new))
                        .permitAll();
                logger.info("[Security] Allow [{}] {}", method, urls);
            });

            // Any request not matched by an allow list needs authentication. The token filter is
            // inserted before UsernamePasswordAuthenticationFilter, so it runs earlier in the same
            // chain.
            configurer
                    .anyRequest().authenticated()
                    .and()
                    .addFilterBefore(
                            new TokenAuthenticationFilter(this.tokenAuthenticationService, this.httpExceptionConsumer),
                            UsernamePasswordAuthenticationFilter.class
                    );
        }
    }

    /**
     * Rebuilt on each call from the current property arrays as an anonymous HashMap subclass keyed
     * by six HTTP methods. HEAD and TRACE have no allow list.
     */
    private Map<HttpMethod, String[]> getAllowUrls() {
        return new HashMap<HttpMethod, String[]>() {{
            put(HttpMethod.GET, properties.getAllowGets());
            put(HttpMethod.POST, properties.getAllowPosts());
            put(HttpMethod.PUT, properties.getAllowPuts());
            put(HttpMethod.PATCH, properties.getAllowPatches());
            put(HttpMethod.DELETE, properties.getAllowDeletes());
            put(HttpMethod.OPTIONS, properties.getAllowOptions());
        }};
    }

    /**
     * Bound from keys under app.security, for example app.security.enabled and
     * app.security.allow-gets.
     */
    @Configuration
    @ConfigurationProperties("app.security")
    static class Properties {
        private String jwtSecret;
        private Long jwtTtl;
        /**
         * Security is off unless app.security.enabled is set to true.
         */
        private boolean enabled = false;
        private boolean cors = true;
        private boolean crsf = false;
        /**
         * The empty defaults open no URL for a method unless its list is configured.
         */
        private String[] allowGets = {};
        private String[] allowPosts = {};
        private String[] allowPuts = {};
        private String[] allowPatches = {};
        private String[] allowDeletes = {};
        private String[] allowOptions = {};

        public void setJwtSecret(final String jwtSecret) {
            this.jwtSecret = jwtSecret;
        }

        public void setJwtTtl(final Long jwtTtl) {
            this.jwtTtl = jwtTtl;
        }

        public void setEnabled(final boolean enabled) {
            this.enabled = enabled;
        }

        public void setCors(final boolean cors) {
            this.cors = cors;
        }

        public void setCrsf(final boolean crsf) {
            this.crsf = crsf;
        }

        public void setAllowGets(final String[] allowGets) {
            this.allowGets = allowGets;
        }

        public void setAllowPosts(final String[] allowPosts) {
            this.allowPosts = allowPosts;
        }

        public void setAllowPuts(final String[] allowPuts) {
            this.allowPuts = allowPuts;
        }

        public void setAllowPatches(final String[] allowPatches) {
            this.allowPatches = allowPatches;
        }

        public void setAllowDeletes(final String[] allowDeletes) {
            this.allowDeletes = allowDeletes;
        }

        public void setAllowOptions(final String[] allowOptions) {
            this.allowOptions = allowOptions;
        }

        public String getJwtSecret() {
            return jwtSecret;
        }

        public Long getJwtTtl() {
            return jwtTtl;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isCors() {
            return cors;
        }

        public boolean isCrsf() {
            return crsf;
        }

        public String[] getAllowGets() {
            return allowGets;
        }

        public String[] getAllowPosts() {
            return allowPosts;
        }

        public String[] getAllowPuts() {
            return allowPuts;
        }

        public String[] getAllowPatches() {
            return allowPatches;
        }

        public String[] getAllowDeletes() {
            return allowDeletes;
        }

        public String[] getAllowOptions() {
            return allowOptions;
        }
    }
}
