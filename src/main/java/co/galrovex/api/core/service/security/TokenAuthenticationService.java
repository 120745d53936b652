/*
 * Issues and checks HS512-signed JWTs that carry a user's id, username, email, level and status,
 * with the secret and lifetime read from application properties. generateToken packs a User into
 * claims. verifyToken reads the Authorization header, checks the signature with the same secret,
 * rebuilds a User from the claims, exposes it as the request attribute "user", and returns an
 * authentication whose authorities come from the user's level. Both methods need secret and ttl
 * set, by injection, the constructor or the setters.
 */
package co.galrovex.api.core.service.security;

import co.galrovex.api.identity.domain.User;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Service;

@Service
public class TokenAuthenticationService {

    final static String TOKEN_PREFIX = "Bearer";
    final static String HEADER_STRING = "Authorization";

    @Value("${app.security.jwt-secret}")
    private String secret;
    @Value("${app.security.jwt-ttl}")
    private Long ttl;

    public String generateToken(User user) throws UnsupportedEncodingException {
        Date iat = new Date(System.currentTimeMillis());
        // ttl is in seconds, so 3600 makes the token expire one hour after issue; a null ttl
        // throws NullPointerException on unboxing.
        Date exp = new Date(System.currentTimeMillis() + this.ttl * 1000);

        return Jwts.builder()
                .setClaims(new HashMap<String, Object>() {
                    {
                        put("level", user.getLevel());
                        put("status", user.getStatus());
                    }
                })
                .setId(String.valueOf(user.getId()))
                .setSubject(user.getUsername())
                .setAudience(user.getEmail())
                .setIssuedAt(iat)
                .setExpiration(exp)
                .signWith(SignatureAlgorithm.HS512, this.secret.getBytes("UTF-8"))
                .compact();
    }

    public Authentication verifyToken(HttpServletRequest request) throws UnsupportedEncodingException {
        String token = request.getHeader(HEADER_STRING);

        if (token != null) {
            Claims body = Jwts.parser()
                    .setSigningKey(this.secret.getBytes("UTF-8"))
                    .parseClaimsJws(token.replace(TOKEN_PREFIX, ""))
                    .getBody();

            // The id claim, written as a string, is parsed back to a Long.
            User user = User.builder()
                    .id(new Long(body.getId()))
                    .username(body.getSubject())
                    .email(body.getAudience())
                    .level(body.get("level", Integer.class))
                    .status(body.get("status", Integer.class))
                    .build();

            request.setAttribute("user", user);

            Collection<GrantedAuthority> grants = new ArrayList<>();
            for (String role : getUserRoles(user)) {
                grants.add(new SimpleGrantedAuthority(role));
            }

            return new UsernamePasswordAuthenticationToken(user, null, grants);
        }

        return null;
    }
    
    private List<String> getUserRoles(User user) {
        // A level with no entry yields an empty list, so the user still authenticates, just with
        // no authorities.
        return User.AUTHORITIES.getOrDefault(user.getLevel(), new ArrayList<>());
    }

    public TokenAuthenticationService() {}

    public TokenAuthenticationService(final String secret, final Long ttl) {
        this.secret = secret;
        this.ttl = ttl;
    }

    public String getSecret() {
        return this.secret;
    }

    public Long getTtl() {
        return this.ttl;
    }

    public void setSecret(final String secret) {
        this.secret = secret;
    }

    public void setTtl(final Long ttl) {
        this.ttl = ttl;
    }
}
