/*
 * Checks CORS handling two ways. The first sends requests through the full MockMvc stack with the
 * application's own CORS settings. The second calls WildcardCorsProcessor directly with a
 * hand-built CorsConfiguration and no Spring context.
 */
package co.galrovex.api.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.options;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import co.galrovex.api.core.service.cors.WildcardCorsProcessor;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.cors.CorsConfiguration;

@SpringBootTest
@AutoConfigureMockMvc
class CorsConfigTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void originMatchingAnExpressionIsAnsweredAndOtherPreflightRefused() throws Exception {
        // An actual GET from an origin the application's settings accept succeeds, and the
        // response echoes that exact origin back rather than "*".
        mvc.perform(get("/rev.json").header("Origin", "http://localhost:3000"))
                .andExpect(status().isOk())
                .andExpect(header().string("Access-Control-Allow-Origin", "http://localhost:3000"));

        // An OPTIONS request carrying Access-Control-Request-Method is a preflight. From an origin
        // not accepted, it is refused with 403, and no Access-Control-Allow-Origin header is
        // written.
        mvc.perform(options("/rev.json")
                        .header("Origin", "http://evil.example")
                        .header("Access-Control-Request-Method", "GET"))
                .andExpect(status().isForbidden())
                .andExpect(header().doesNotExist("Access-Control-Allow-Origin"));
    }

    @Test
    void wildcardAnswersStarWithoutCredentials() throws Exception {
        // Allows any origin with credentials off. The CORS standard lets "*" be sent only when
        // credentials are not allowed.
        CorsConfiguration configuration = new CorsConfiguration();
        configuration.setAllowedOrigins(Collections.singletonList("*"));
        configuration.setAllowedMethods(Collections.singletonList("GET"));
        configuration.setAllowCredentials(false);
        // The Origin header makes the processor treat this as a cross-origin request. Without it,
        // no CORS headers would be written.
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/rev.json");
        request.addHeader("Origin", "https://any.example");
        MockHttpServletResponse response = new MockHttpServletResponse();

        new WildcardCorsProcessor().processRequest(configuration, request, response);

        // Expects the literal wildcard rather than the request's origin being echoed.
        assertEquals("*", response.getHeader("Access-Control-Allow-Origin"));
    }
}
