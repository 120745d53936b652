/*
 * Starts the context with app.swagger.enabled=true. It checks that the generated spec documents
 * /rev.json and declares the bearer API key scheme built by
 * co.galrovex.api.core.config.SwaggerConfig.
 */
package co.galrovex.api;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The property overrides the false default bound in SwaggerConfig.Properties.
 */
@SpringBootTest(properties = "app.swagger.enabled=true")
@AutoConfigureMockMvc
class SwaggerEnabledTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void apiDocsListTheControllersAndTheBearerKey() throws Exception {
        // security[0].bearer[0] equal to "protected" shows that the SecurityReference reached the
        // scheme through the shared name "bearer" and carries its scope. The securityDefinitions
        // checks match the ApiKey fields: type apiKey, name Authorization, sent in header.
        mvc.perform(get("/v2/api-docs"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.paths['/rev.json'].get.security[0].bearer[0]").value("protected"))
                .andExpect(jsonPath("$.securityDefinitions.bearer.type").value("apiKey"))
                .andExpect(jsonPath("$.securityDefinitions.bearer.name").value("Authorization"))
                .andExpect(jsonPath("$.securityDefinitions.bearer.in").value("header"));
    }
}
