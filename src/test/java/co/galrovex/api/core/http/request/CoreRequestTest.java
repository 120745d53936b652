/*
 * Unit-tests CoreRequest over a MockHttpServletRequest without a Spring context.
 */
package co.galrovex.api.core.http.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class CoreRequestTest {

    @Test
    void readsIncludeAndParameters() {
        MockHttpServletRequest http = new MockHttpServletRequest();
        // The include value is split on commas into the set that require checks, and it is removed
        // from the general parameters.
        http.addParameter("include", "user,stats");
        // A parameter with several values comes back joined by commas, so "a" and "b" give "a,b".
        http.addParameter("tag", "a", "b");
        http.addParameter("ids", "1", "x", "3");

        CoreRequest request = new CoreRequest(http);

        assertTrue(request.require("stats"));
        assertFalse(request.require("urls"));
        assertFalse(request.getParameters().containsKey("include"));
        assertEquals("a,b", request.getParameter("tag"));
        // The default applies only when the parameter is absent.
        assertEquals("a,b", request.getParameter("tag", "none"));
        assertEquals("none", request.getParameter("missing", "none"));
        // "x" is not a number and is dropped rather than failing, so 1, x, 3 gives [1, 3].
        assertEquals(Arrays.asList(1L, 3L), request.getParameterLongList("ids"));
    }

    @Test
    void emptyRequestGivesDefaults() {
        // With no backing request, the one-argument getParameter gives an empty string and the
        // two-argument form gives its default.
        CoreRequest request = new CoreRequest();

        assertEquals("", request.getParameter("tag"));
        assertEquals("none", request.getParameter("tag", "none"));
    }
}
