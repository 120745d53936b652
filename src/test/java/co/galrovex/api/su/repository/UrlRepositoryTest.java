/*
 * Exercises UrlRepository in the full Spring Boot context, with each test in a rolled-back
 * transaction. Rows are saved for two fixed user ids, so lookups scoped by user, hash or title can
 * be checked to leave out the other user's rows. The tests also check counts, paging and the total
 * carried into Stats.
 */
package co.galrovex.api.su.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import co.galrovex.api.su.domain.Stats;
import co.galrovex.api.su.domain.Url;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class UrlRepositoryTest {

    private static final Long ANN = 900001L;
    private static final Long BOB = 900002L;

    @Autowired
    private UrlRepository urls;

    /**
     * The url is built from the code, so rows with distinct codes get distinct urls; insert is
     * expected to set the generated id on the object.
     */
    private Url save(Long userId, String code, String hash, String title) {
        Url url = Url.builder().userId(userId).code(code).hash(hash).title(title)
                .url("https://example.com/" + code).build();
        urls.insert(url);
        return url;
    }

    private List<Long> ids(List<Url> list) {
        return list.stream().map(Url::getId).collect(Collectors.toList());
    }

    @Test
    void insertsFindsUpdatesAndDeletes() {
        Url url = save(ANN, "test-a1", "h1", "home");
        save(BOB, "test-b1", "h2", "home");
        assertNotNull(url.getId());

        assertEquals("test-a1", urls.findById(url.getId()).getCode());
        assertEquals(url.getId(), urls.findByCode("test-a1").getId());
        assertNull(urls.findByCode("test-none"));

        url.setTitle("renamed");
        urls.update(url);
        assertEquals("renamed", urls.findById(url.getId()).getTitle());

        urls.delete(url.getId());
        assertNull(urls.findById(url.getId()));
    }

    @Test
    void findsHashOnlyForItsUser() {
        // Both users store the same hash, so the lookup must filter by user id; a third id that
        // has no rows gives null.
        Url ann = save(ANN, "test-a1", "same", "home");
        Url bob = save(BOB, "test-b1", "same", "home");

        assertEquals(ann.getId(), urls.findByHashAndUserId("same", ANN).getId());
        assertEquals(bob.getId(), urls.findByHashAndUserId("same", BOB).getId());
        assertNull(urls.findByHashAndUserId("same", 900003L));
    }

    @Test
    void countsAndPagesByUserAndTitle() {
        // Counting first keeps the total check independent of rows already in the database.
        long before = urls.countAllByIdIsNotNull();
        // ANN gets four rows, three of them titled news; BOB's single news row must stay out of
        // ANN's counts and pages.
        Url a1 = save(ANN, "test-a1", "h1", "news");
        Url a2 = save(ANN, "test-a2", "h2", "blog");
        Url a3 = save(ANN, "test-a3", "h3", "news");
        Url a4 = save(ANN, "test-a4", "h4", "news");
        save(BOB, "test-b1", "h5", "news");

        assertEquals(before + 5, urls.countAllByIdIsNotNull());
        assertEquals(4L, urls.countByUserId(ANN));
        assertEquals(3L, urls.countByUserIdAndTitle(ANN, "news"));

        // Pages of 3 over ANN's four rows: page 0 holds a1, a2 and a3, page 1 only a4, in the
        // order they were inserted.
        assertEquals(Arrays.asList(a1.getId(), a2.getId(), a3.getId()), ids(urls.findByUserId(ANN, PageRequest.of(0, 3))));
        assertEquals(Arrays.asList(a4.getId()), ids(urls.findByUserId(ANN, PageRequest.of(1, 3))));
        // The news filter leaves a1, a3 and a4; at size 2, page 0 gives a1 and a3, and page 1
        // gives a4.
        assertEquals(Arrays.asList(a1.getId(), a3.getId()), ids(urls.findByUserIdAndTitle(ANN, "news", PageRequest.of(0, 2))));
        assertEquals(Arrays.asList(a4.getId()), ids(urls.findByUserIdAndTitle(ANN, "news", PageRequest.of(1, 2))));
    }

    @Test
    void statsCarryTotalUrls() throws Exception {
        save(ANN, "test-a1", "h1", "home");
        Long total = urls.countAllByIdIsNotNull();
        Stats stats = Stats.builder().totalUrls(total).build();

        // The map form and the Jackson form must both expose the count under total_urls.
        assertEquals(total, stats.toMap().get("total_urls"));
        assertEquals(total.longValue(), new ObjectMapper().valueToTree(stats).get("total_urls").asLong());
    }
}
