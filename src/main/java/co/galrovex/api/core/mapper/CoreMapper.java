package co.galrovex.api.core.mapper;

public interface CoreMapper<T> extends CrudMapper<T> {
    /**
     * Finds a record by identifier from the database.
     *
     * @param id identifier of a record
     * @return record data
     */
    T findById(final Long id);
}
