/*
 * Decides the CORS allowed-origin value, treating each configured origin as a regular expression
 * that the whole request origin must match.
 */
package co.galrovex.api.core.service.cors;

import java.util.List;
import java.util.regex.Pattern;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.cors.CorsConfiguration;
import org.springframework.web.cors.DefaultCorsProcessor;

public class WildcardCorsProcessor extends DefaultCorsProcessor {
    @Override
    protected String checkOrigin(CorsConfiguration config, String requestOrigin) {
        List<String> allowedOrigins = config.getAllowedOrigins();
        Boolean allowCredentials = config.getAllowCredentials();

        if (!StringUtils.hasText(requestOrigin)) {
            return null;
        }

        if (ObjectUtils.isEmpty(allowedOrigins)) {
            return null;
        }

        if (allowedOrigins.contains("*")) {
            // With credentials allowed, the request origin is echoed back in place of "*", because
            // a literal wildcard is not accepted together with credentials.
            return allowCredentials != Boolean.TRUE ? "*" : requestOrigin;
        }

        // Allowed origins are treated as regular expressions
        for (String allowedOrigin : allowedOrigins) {
            // Pattern.matches requires the whole origin to match, and an unescaped dot in a
            // configured origin matches any character.
            if (Pattern.matches(allowedOrigin, requestOrigin)) {
                return requestOrigin;
            }
        }

        return null;
    }
}
