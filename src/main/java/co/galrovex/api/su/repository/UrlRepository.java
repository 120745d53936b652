/*
 * Declares lookups of Url records by code or by hash and user, plus counts and paged listings by
 * user alone or by user and title.
 */
package co.galrovex.api.su.repository;

import co.galrovex.api.su.domain.Url;
import co.galrovex.prime.repository.PrimeRepository;

import java.util.List;

import org.springframework.data.domain.Pageable;

public interface UrlRepository extends PrimeRepository<Url> {

	Url findByCode(String code);

	Url findByHashAndUserId(String hash, Long userId);

	Long countAllByIdIsNotNull();

	Long countByUserId(Long userId);

	List<Url> findByUserId(Long userId, Pageable pageable);

	/**
	 * Gives the total that goes with the paged listing below, so a caller can work out how many
	 * pages there are.
	 */
	Long countByUserIdAndTitle(Long userId, String title);

	List<Url> findByUserIdAndTitle(Long userId, String title, Pageable pageable);

}
