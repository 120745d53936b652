package co.galrovex.api.su.repository;

import co.galrovex.api.su.domain.Url;
import co.galrovex.prime.repository.PrimeRepository;

import java.util.List;

import org.springframework.data.domain.Pageable;

public interface UrlRepository extends PrimeRepository<Url> {

	Url findByCode(String code);

	/**
	 * Hash lookup is scoped to one user, so the same hash under another user is not matched.
	 */
	Url findByHashAndUserId(String hash, Long id);

	Long countAllByIdIsNotNull();

	Long countByUserId(Long id);

	/**
	 * Results come one page at a time; countByUserId gives the total for paging.
	 */
	List<Url> findByUserId(Long id, Pageable pageable);

	Long countByUserIdAndTitle(Long id, String title);

	List<Url> findByUserIdAndTitle(Long id, String title, Pageable pageable);

}
