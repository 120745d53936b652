/*
 * Publishes one Springfox Swagger 2 Docket whose content depends on the app.swagger properties.
 * When disabled, it still carries the API info but selects no handlers. When enabled, it documents
 * handlers under the configured base package. It also attaches a header API key scheme and a
 * security context that ties that scheme to every path. The scheme-name constant links the ApiKey
 * to the SecurityReference, so both use the same value.
 */
package co.galrovex.api.core.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.ApiKey;
import springfox.documentation.service.AuthorizationScope;
import springfox.documentation.service.Contact;
import springfox.documentation.service.SecurityReference;
import springfox.documentation.service.SecurityScheme;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spi.service.contexts.SecurityContext;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

@Configuration
@EnableSwagger2
public class SwaggerConfig {

    /**
     * Scope name used in the bearer security reference.
     */
    private static final String authorizationScopeProtected = "protected";
    /**
     * Must be the same in the ApiKey scheme and its SecurityReference, or operations are not
     * linked to the scheme. It is public, so other code can refer to the same scheme name.
     */
    public static final String securitySchemeBearer = "bearer";

    private Properties properties;

    @Autowired
    public SwaggerConfig(
            Properties properties
    ) {
        this.properties = properties;
    }

    @Bean
    public Docket docket() {
        Docket docket = new Docket(DocumentationType.SWAGGER_2);
        docket.apiInfo(getApiInfo());

        // Disabled is the default. The docket stays registered, but RequestHandlerSelectors.none()
        // leaves the specification without operations, and no security schemes are added.
        if (!properties.isEnabled()) {
            return docket
                    .select()
                    .apis(RequestHandlerSelectors.none())
                    .build();
        }

        // Only controllers under basePackage are documented, which is co.galrovex.api by default.
        return docket
                .select()
                .apis(RequestHandlerSelectors.basePackage(properties.getBasePackage()))
                .build()
                .securitySchemes(securitySchemes())
                .securityContexts(securityContexts());
    }

    /**
     * Fixed title, description, version, terms-of-service URL, contact, and license name and URL,
     * with an empty vendor extension list; none of it comes from properties.
     */
    private ApiInfo getApiInfo() {
        return new ApiInfo(
                "API Specification",
                "Example Projects",
                "1.0.0",
                "https://project.example/tos",
                new Contact("Example Maintainer", "https://maintainer.example", "maintainer@maintainer.example"),
                "Apache 2.0",
                "http://www.apache.org/licenses/LICENSE-2.0",
                new ArrayList<>()
        );
    }

    private List<SecurityScheme> securitySchemes() {
        List<SecurityScheme> securitySchemes = new ArrayList<>();
        // An API key named bearer, sent in the Authorization request header; Swagger UI sends the
        // value the user enters as that header.
        securitySchemes.add(new ApiKey(securitySchemeBearer, "Authorization", "header"));
        return securitySchemes;
    }

    private List<SecurityReference> securityReferences() {
        AuthorizationScope[] authorizationScopes = { new AuthorizationScope(authorizationScopeProtected, "Allow to access protected resources") };

        return new ArrayList<SecurityReference>() {{
            add(new SecurityReference(securitySchemeBearer, authorizationScopes));
        }};
    }

    private List<SecurityContext> securityContexts() {
        // PathSelectors.any() applies the bearer reference to every documented path, so every
        // documented operation is shown as requiring the bearer key.
        SecurityContext context = SecurityContext
                .builder()
                .securityReferences(securityReferences())
                .forPaths(PathSelectors.any())
                .build();

        return new ArrayList<SecurityContext>() {{
            add(context);
        }};
    }

    /**
     * Bound from app.swagger.enabled and app.swagger.base-package.
     */
    @Configuration
    @ConfigurationProperties("app.swagger")
    static class Properties {
        private boolean enabled = false;
        private String basePackage = "co.galrovex.api";

        public boolean isEnabled() {
            return enabled;
        }

        public String getBasePackage() {
            return basePackage;
        }

        public void setEnabled(final boolean enabled) {
            this.enabled = enabled;
        }

        public void setBasePackage(final String basePackage) {
            this.basePackage = basePackage;
        }
    }
}
