/*
 * Runs UserRepository inside the full Spring Boot context, with each test in a transaction that
 * Spring rolls back at its end, so rows saved here do not persist. The tests cover lookups by id,
 * email, username and username-or-email, then update and delete.
 */
package co.galrovex.api.identity.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import co.galrovex.api.identity.domain.User;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class UserRepositoryTest {

    @Autowired
    private UserRepository users;

    /**
     * Relies on insert writing the generated id back into the same object, which the tests then
     * read through getId.
     */
    private User save(String username, String email) {
        User user = User.builder().username(username).email(email).level(1).status(1).build();
        users.insert(user);
        return user;
    }

    @Test
    void findsTheRightUserByEachKey() {
        // A row saved before the middle user and one saved after it make each lookup pick the
        // right row, not merely the only one.
        save("test-ann", "ann@test.example");
        User bob = save("test-bob", "bob@test.example");
        save("test-cid", "cid@test.example");
        assertNotNull(bob.getId());

        assertEquals("bob@test.example", users.findById(bob.getId()).getEmail());
        assertEquals(bob.getId(), users.findByEmail("bob@test.example").getId());
        assertEquals(bob.getId(), users.findByUsername("test-bob").getId());
        // Either key alone is enough: a matching username with an unknown email, and then the
        // reverse, both return the middle user.
        assertEquals(bob.getId(), users.findByUsernameOrEmail("test-bob", "nobody@test.example").getId());
        assertEquals(bob.getId(), users.findByUsernameOrEmail("nobody", "bob@test.example").getId());
        assertNull(users.findByUsername("nobody"));
    }

    @Test
    void updatesAndDeletes() {
        User user = save("test-ann", "ann@test.example");
        user.setLevel(2);
        user.setEmail("ann@other.example");
        users.update(user);

        User found = users.findByUsername("test-ann");
        assertEquals(2, found.getLevel());
        assertEquals("ann@other.example", found.getEmail());

        // After delete, findById returns null rather than throwing.
        users.delete(user.getId());
        assertNull(users.findById(user.getId()));
    }
}
