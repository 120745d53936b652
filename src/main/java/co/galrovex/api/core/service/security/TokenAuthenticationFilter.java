/*
 * Servlet filter that authenticates each request from its token before the rest of the chain runs.
 * It asks TokenAuthenticationService for an Authentication, stores it in the security context for
 * the current thread, then continues the chain. A token that fails JWT parsing goes to the
 * exception consumer instead, and the chain is not continued, so that consumer must write the
 * response.
 */
package co.galrovex.api.core.service.security;

import co.galrovex.api.core.http.consumer.HttpConsumer;

import io.jsonwebtoken.JwtException;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.GenericFilterBean;

public class TokenAuthenticationFilter extends GenericFilterBean {

    private TokenAuthenticationService tokenAuthenticationService;
    private HttpConsumer<Exception, HttpServletRequest, HttpServletResponse> httpExceptionConsumer;

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {
        try {
            // Returns null when the request has no Authorization header, so the context gets a
            // null authentication and the request continues unauthenticated.
            Authentication authentication = tokenAuthenticationService.verifyToken((HttpServletRequest) request);
            SecurityContextHolder.getContext().setAuthentication(authentication);

            filterChain.doFilter(request, response);
        } catch (JwtException ex) {
            httpExceptionConsumer.accept(ex, (HttpServletRequest) request, (HttpServletResponse) response);
        }
    }

    public TokenAuthenticationFilter(final TokenAuthenticationService tokenAuthenticationService, final HttpConsumer<Exception, HttpServletRequest, HttpServletResponse> httpExceptionConsumer) {
        this.tokenAuthenticationService = tokenAuthenticationService;
        this.httpExceptionConsumer = httpExceptionConsumer;
    }
}
