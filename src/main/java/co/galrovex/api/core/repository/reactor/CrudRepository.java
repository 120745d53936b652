package co.galrovex.api.core.repository.reactor;

import reactor.core.publisher.Mono;

public interface CrudRepository<T> {
    /**
     * Persists data into the database.
     *
     * @param data    data
     */
    Mono<Void> insert(final T data);

    /**
     * Updates a record in the database.
     *
     * @param data data
     */
    Mono<Void> update(final T data);

    /**
     * Removes a record from the database.
     *
     * @param id identifier of a record
     */
    Mono<Void> delete(final Long id);

    /**
     * Removes a record from the database.
     *
     * @param id identifier of a record
     */
    default Mono<Void> delete(final String id) {
        return Mono.error(new UnsupportedOperationException());
    }
}
