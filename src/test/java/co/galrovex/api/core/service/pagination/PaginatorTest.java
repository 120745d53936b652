/*
 * Checks that a Paginator, turned into JSON by Jackson, puts its items under "content" and its
 * page data under a "page" object with snake_case keys, whichever of its three constructors built
 * it. The second test gives a raw total and page request, and checks that the page count and the
 * last flag follow from them.
 */
package co.galrovex.api.core.service.pagination;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.PageRequest;

class PaginatorTest {

    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Uses valueToTree, so the assertions read the same tree a JSON response would carry.
     */
    private JsonNode json(Paginator<?> paginator) {
        return mapper.valueToTree(paginator);
    }

    @Test
    void eachWayServesContentAndSnakeCasePage() {
        List<Integer> items = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        // 25 elements at size 10 give ceil(25 / 10) = 3 pages; all three forms must report this,
        // even when given a two-item list alongside the page.
        PageImpl<Integer> page = new PageImpl<>(items, PageRequest.of(0, 10), 25);

        for (JsonNode node : Arrays.asList(
                json(new Paginator<>(page)),
                json(new Paginator<>(Arrays.asList("a", "b"), page)),
                json(new Paginator<>(items, 25L, PageRequest.of(0, 10))))) {
            assertTrue(node.get("content").isArray());
            JsonNode pagination = node.get("page");
            for (String key : new String[] {"number", "size", "total_pages", "number_of_elements",
                    "total_elements", "sort", "first", "last"}) {
                assertTrue(pagination.has(key), key);
            }
            assertEquals(3, pagination.get("total_pages").asInt());
            assertEquals(25, pagination.get("total_elements").asInt());
        }
    }

    @Test
    void totalCountGivesPartLastPageAndNoPagesWhenEmpty() {
        // Page index 2 at size 10 holds elements 21 to 25, a partial third page that must count as
        // last.
        JsonNode last = json(new Paginator<>(Arrays.asList(21, 22, 23, 24, 25), 25, PageRequest.of(2, 10))).get("page");
        assertEquals(3, last.get("total_pages").asInt());
        assertTrue(last.get("last").asBoolean());

        // A zero total gives zero pages, yet last is still true.
        JsonNode empty = json(new Paginator<>(Collections.emptyList(), 0L, PageRequest.of(0, 10))).get("page");
        assertEquals(0, empty.get("total_pages").asInt());
        assertTrue(empty.get("last").asBoolean());
    }
}
