/*
 * Holds the Swagger settings bound from properties under the bb.api.core.swagger prefix, which
 * SwaggerConfig reads when it builds the docket.
 */
package co.galrovex.api.core.swagger.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties("bb.api.core.swagger")
public class SwaggerProperties {
    /**
     * Off by default, so no endpoints are documented unless this is set to true.
     */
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
