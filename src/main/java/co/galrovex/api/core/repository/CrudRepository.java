package co.galrovex.api.core.repository;

public interface CrudRepository<T> {
    /**
     * Persists data into the database.
     *
     * @param data data
     */
    void insert(final T data);

    /**
     * Updates a record in the database.
     *
     * @param data data
     */
    void update(final T data);

    /**
     * Removes a record from the database.
     *
     * @param id identifier of a record
     */
    void delete(final Long id);

    /**
     * Removes a record from the database.
     *
     * @param id identifier of a record
     */
    default void delete(final String id) {
        throw new UnsupportedOperationException();
    }
}
