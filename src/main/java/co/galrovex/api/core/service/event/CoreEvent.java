package co.galrovex.api.core.service.event;

import org.springframework.context.ApplicationEvent;

public abstract class CoreEvent extends ApplicationEvent implements Synchronizable {
    /**
     * Defines whether the event should be synchronous or not.
     */
    private Boolean synchronization = false;

    /**
     * Should create a new event with required event source.
     *
     * @param source event source object
     */
    public CoreEvent(final Object source) {
        super(source);
    }

    @Override
    public Boolean isSynchronized() {
        return this.synchronization;
    }

    /**
     * Sets synchronous status of the event.
     *
     * @param synchronization whether the event should be synchronous or not
     * @return current event
     */
    public ApplicationEvent synchronize(final Boolean synchronization) {
        this.synchronization = synchronization;
        return this;
    }
}
