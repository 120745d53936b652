package co.galrovex.api.core.service.cipher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
@AutoConfigureMockMvc
class BlowfishServiceTest {

    @Autowired
    @Qualifier("blowfishService")
    private CipherService cipher;

    @Test
    void roundTripGivesTextBack() {
        String encrypted = cipher.encrypt("https://example.com/a long address", "secret-key");
        assertNotEquals("https://example.com/a long address", encrypted);
        assertEquals("https://example.com/a long address", cipher.decrypt(encrypted, "secret-key"));
    }

    @Test
    void wrongKeyOrForeignTextGivesNull() {
        String encrypted = cipher.encrypt("https://example.com/a long address", "secret-key");
        assertNull(cipher.decrypt(encrypted, "other-key"));
        assertNull(cipher.decrypt("not its output!", "secret-key"));
    }
}
