package co.galrovex.api.core.mapper;

public interface CrudMapper<T> {
    /**
     * Persists a record into the database.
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
}
