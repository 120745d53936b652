/*
 * Tests the CipherService bean named blowfishService in a full context. The tests cover the round
 * trip, null results on a wrong key or foreign input, and many concurrent calls with different
 * keys.
 */
package co.galrovex.api.core.service.cipher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
@AutoConfigureMockMvc
class BlowfishServiceTest {

    /**
     * The qualifier selects the bean by its name rather than by type alone.
     */
    @Autowired
    @Qualifier("blowfishService")
    private CipherService cipher;

    @Test
    void roundTripGivesTextBack() {
        String encrypted = cipher.encrypt("https://example.com/a long address", "secret-key");
        // The ciphertext must differ from the input, so encrypt is not returning its argument.
        assertNotEquals("https://example.com/a long address", encrypted);
        assertEquals("https://example.com/a long address", cipher.decrypt(encrypted, "secret-key"));
    }

    @Test
    void wrongKeyOrForeignTextGivesNull() {
        String encrypted = cipher.encrypt("https://example.com/a long address", "secret-key");
        // decrypt returns null instead of throwing, both for a wrong key and for text that encrypt
        // never produced.
        assertNull(cipher.decrypt(encrypted, "other-key"));
        assertNull(cipher.decrypt("not its output!", "secret-key"));
    }

    @Test
    void concurrentCallsKeepTheirOwnKeys() throws Exception {
        // Runs 400 tasks on 4 threads, each with its own key. If cipher state leaked between
        // calls, a task could decrypt with another task's key and return wrong text or null.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> results = new ArrayList<>();
        for (int i = 0; i < 400; i++) {
            String key = "key-" + i;
            results.add(pool.submit(() -> cipher.decrypt(cipher.encrypt("text " + key, key), key)));
        }
        pool.shutdown();
        for (int i = 0; i < 400; i++) {
            // Each get blocks until its task finishes. It rethrows a task's exception wrapped in
            // ExecutionException, which fails the test.
            assertEquals("text key-" + i, results.get(i).get());
        }
    }
}
