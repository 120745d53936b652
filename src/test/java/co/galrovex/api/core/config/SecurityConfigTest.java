/*
 * Enables security with a fixed JWT secret and /v2/api-docs as an allowed GET. The tests check
 * that the filter chain admits that URL and requires a token elsewhere, accepts tokens generated
 * by TokenAuthenticationService, and answers tampered or expired tokens with 401. That 401
 * response has the status and error JSON fields that HttpExceptionHandler writes.
 */
package co.galrovex.api.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import co.galrovex.api.core.http.controller.CoreController;
import co.galrovex.api.core.service.security.TokenAuthenticationService;
import co.galrovex.api.identity.domain.User;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(properties = {
        "app.security.enabled=true",
        "app.security.jwt-secret=security-test-secret",
        "app.security.allow-gets=/v2/api-docs"
})
@AutoConfigureMockMvc
class SecurityConfigTest {

    // Level 1 maps to ROLE_USER alone in User.AUTHORITIES, which fixes the role expectations
    // below.
    private static final User USER = User.builder()
            .id(7L).username("alice").email("alice@example.com").level(1).status(1).build();

    @Autowired
    private MockMvc mvc;

    @Autowired
    private TokenAuthenticationService tokens;

    // The second test stores an Authentication in the thread-bound SecurityContextHolder, so it is
    // cleared to keep it out of later tests on the same thread.
    @AfterEach
    void clearContext() {
        SecurityContextHolder.clearContext();
    }

    @Test
    void allowedUrlIsOpenAndOtherUrlNeedsToken() throws Exception {
        mvc.perform(get("/v2/api-docs")).andExpect(status().isOk());
        // With no token, the response is 403. A 401 comes only when a token is presented and fails
        // verification.
        mvc.perform(get("/rev.json")).andExpect(status().isForbidden());
    }

    @Test
    void generatedTokenOpensUrlAndCarriesUserAndRoles() throws Exception {
        String token = tokens.generateToken(USER);
        // The token is sent after the "Bearer " prefix, space included.
        mvc.perform(get("/rev.json").header("Authorization", "Bearer " + token)).andExpect(status().isOk());

        // The test verifies the token itself and stores the result, because CoreController.hasRole
        // takes no request and reads the security context.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("Authorization", "Bearer " + token);
        SecurityContextHolder.getContext().setAuthentication(tokens.verifyToken(request));

        User user = CoreController.getUser(request);
        // The id, username and email must survive the round trip through the token's claims.
        assertEquals(7L, user.getId());
        assertEquals("alice", user.getUsername());
        assertEquals("alice@example.com", user.getEmail());
        assertTrue(CoreController.hasRole("ROLE_USER"));
        assertFalse(CoreController.hasRole("ROLE_ADMIN"));
    }

    @Test
    void tamperedAndExpiredTokensGetUnauthorizedJson() throws Exception {
        // Appending a character changes the signature segment, so verification must fail even
        // though the payload is untouched.
        String tampered = tokens.generateToken(USER) + "x";
        // Reuses the same secret with a negative second argument, so only expiry differs and the
        // token is already past it when issued.
        String expired = new TokenAuthenticationService(tokens.getSecret(), -60L).generateToken(USER);

        for (String token : new String[] {tampered, expired}) {
            mvc.perform(get("/rev.json").header("Authorization", "Bearer " + token))
                    .andExpect(status().isUnauthorized())
                    .andExpect(jsonPath("$.status").value(401))
                    .andExpect(jsonPath("$.error").value("Unauthorized"));
        }
    }
}
