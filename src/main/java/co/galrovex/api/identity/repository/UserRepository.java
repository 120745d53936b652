/*
 * Declares User lookups by email, by username, or by a username and email pair, extending
 * PrimeRepository typed to User.
 */
package co.galrovex.api.identity.repository;

import co.galrovex.api.identity.domain.User;
import co.galrovex.prime.repository.PrimeRepository;

public interface UserRepository extends PrimeRepository<User> {
    User findByEmail(String email);
    User findByUsername(String username);
    User findByUsernameOrEmail(String username, String email);
}
