/*
 * Builds the single Swagger 2 Docket bean that springfox uses to produce API documentation, with
 * its behaviour driven by SwaggerProperties. When documentation is disabled, the docket keeps its
 * API info but selects no request handlers. Otherwise it documents only handlers under the
 * configured base package and attaches an Authorization-header API key scheme. A security context
 * then applies that scheme to every path, and the two are linked only by the shared scheme name
 * constant.
 */
package co.galrovex.api.core.swagger.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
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
    private static final String AUTHORIZATION_SCOPE_PROTECTED = "protected";
    /**
     * Must match between the ApiKey and the SecurityReference, since the reference names the
     * scheme by this string.
     */
    private static final String SECURITY_SCHEME_BEARER = "bearer";
    private SwaggerProperties properties;

    @Autowired
    public SwaggerConfig(SwaggerProperties properties) {
        this.properties = properties;
    }

    @Bean
    public Docket docket() {
        Docket docket = new Docket(DocumentationType.SWAGGER_2);
        docket.apiInfo(getApiInfo());

        // Disabled case returns before any security schemes or contexts are added, so the document
        // is empty rather than missing.
        if (!properties.isEnabled()) {
            return docket.select()
                    .apis(RequestHandlerSelectors.none())
                    .build();
        }

        // Docket.build() returns the same Docket, which lets the security settings be chained
        // after selection.
        return docket.select()
                .apis(RequestHandlerSelectors.basePackage(properties.getBasePackage()))
                .build()
                .securitySchemes(securitySchemes())
                .securityContexts(securityContexts());
    }

    private ApiInfo getApiInfo() {
        return new ApiInfo(
                "API Specification",
                "Example Projects",
                "1.0.0",
                "https://terms.example/tos",
                new Contact("Jane Roe", "https://maintainer.example", "contact@maintainer.example"),
                "Apache 2.0",
                "http://www.apache.org/licenses/LICENSE-2.0",
                new ArrayList<>()
        );
    }

    private List<SecurityScheme> securitySchemes() {
        List<SecurityScheme> securitySchemes = new ArrayList<>();
        // The key is read from the "Authorization" request header under the scheme name "bearer".
        securitySchemes.add(
                new ApiKey(SECURITY_SCHEME_BEARER, "Authorization", "header")
        );
        return securitySchemes;
    }

    private List<SecurityReference> securityReferences() {
        // A single "protected" scope; it is only a label in the generated document.
        AuthorizationScope[] authorizationScopes = {
                new AuthorizationScope(AUTHORIZATION_SCOPE_PROTECTED, "Allow to access protected resources")
        };
        SecurityReference reference = new SecurityReference(SECURITY_SCHEME_BEARER, authorizationScopes);
        return new ArrayList<SecurityReference>() {{
            add(reference);
        }};
    }

    private List<SecurityContext> securityContexts() {
        SecurityContext context = SecurityContext.builder()
                .securityReferences(securityReferences())
                .forPaths(PathSelectors.any())
                .build();
        return new ArrayList<SecurityContext>() {{
            add(context);
        }};
    }
}
