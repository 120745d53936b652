/*
 * Boots the full application context with default properties and drives it through MockMvc. The
 * tests check three things: the schema tables exist, /rev.json reports the git data of the current
 * build without any token, and the API docs list no paths while Swagger is off by default.
 */
package co.galrovex.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ApplicationTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void startsWithTheSchemaInPlace() {
        // Counts rows in information_schema.tables whose names are in the list. A result of 2
        // means both tables were created at startup.
        Integer tables = jdbc.queryForObject(
                "SELECT COUNT(*) FROM information_schema.tables WHERE table_name IN ('urls', 'users')", Integer.class);
        assertEquals(2, tables);
    }

    @Test
    void revisionAnswersTheBuiltCommitWithoutToken() throws Exception {
        Properties git = new Properties();
        // Reads the same git.properties that GitRepositoryState loads, so the expected values
        // follow the current build rather than fixed strings. A missing file yields a null stream,
        // and load then throws.
        try (InputStream in = getClass().getResourceAsStream("/git.properties")) {
            git.load(in);
        }

        // No Authorization header is sent, so passing shows this path is open under the default
        // configuration.
        mvc.perform(get("/rev.json"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.commitId").value(git.getProperty("git.commit.id")))
                .andExpect(jsonPath("$.branch").value(git.getProperty("git.branch")));
    }

    @Test
    void apiDocsListNoPathsWhenSwaggerIsOff() throws Exception {
        // The Docket selects no handlers when disabled, so the spec still renders with version 2.0
        // but has no paths key.
        mvc.perform(get("/v2/api-docs"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.swagger").value("2.0"))
                .andExpect(jsonPath("$.paths").doesNotExist());
    }
}
