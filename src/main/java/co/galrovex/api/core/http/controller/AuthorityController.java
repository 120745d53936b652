/*
 * Static helpers that read the current security context's authentication and test whether its
 * granted authorities include any of the given role names.
 */
package co.galrovex.api.core.http.controller;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

public abstract class AuthorityController {
    /**
     * Gets authorization from principle.
     *
     * @return authorized grants
     */
    public static Collection<? extends GrantedAuthority> getAuthorities() {
        // Requires an authentication in the current context.
        return SecurityContextHolder.getContext()
                .getAuthentication().getAuthorities();
    }

    /**
     * Checks authority.
     *
     * @param roles required authority
     * @return has required roles
     */
    public static Boolean hasRole(String... roles) {
        for (GrantedAuthority authority : getAuthorities()) {
            for (String role : roles) {
                // Exact, case-sensitive equality. The first authority matching any listed role
                // returns true, so one shared role is enough.
                if (authority.getAuthority().compareTo(role) == 0) {
                    return true;
                }
            }
        }

        return false;
    }
}
