package co.galrovex.api.core.service.event;

/**
 * Marks events that can choose between synchronous and asynchronous dispatch.
 */
public interface Synchronizable {
    /**
     * Checks event synchronization (single-thread or multi-thread).
     *
     * @return synchronization status (single or multi)
     */
    Boolean isSynchronized();
}
