package co.galrovex.prime.repository;

import co.galrovex.api.core.repository.CrudRepository;

public interface PrimeRepository<T> extends CrudRepository<T> {
    /**
     * Finds a record by identifier from the database.
     *
     * @param id identifier of a record
     * @return record data, or null when there is none
     */
    T findById(final Long id);
}
