/*
 * Dispatches application events to their matching listeners and chooses, for each event, between a
 * synchronous and an asynchronous executor. multicastEvent resolves the event type and gets the
 * listeners from the base class. It hands each invocation to the executor picked by
 * getEventExecutor. invokeListener passes failures to the optional error handler. doInvokeListener
 * skips class-cast failures that come from a listener not accepting the event type. The executors
 * and the handler are mutable fields, set by the constructors or the setters.
 */
package co.galrovex.api.core.service.event;

import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.AbstractApplicationEventMulticaster;
import org.springframework.core.ResolvableType;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.core.task.SyncTaskExecutor;
import org.springframework.util.ErrorHandler;

public class EventMulticaster extends AbstractApplicationEventMulticaster {
    /**
     * Logger.
     */
    private final Logger logger = LoggerFactory.getLogger(EventMulticaster.class);

    /**
     * Synchronous executor.
     */
    private Executor syncExecutor;

    /**
     * Asynchronous executor.
     */
    private Executor asyncExecutor;

    /**
     * Error handler.
     */
    private ErrorHandler errorHandler;

    /**
     * Creates a new event multicaster with default synchronous and asynchronous executors.
     */
    public EventMulticaster() {
        // By default, synchronous events run on the calling thread, and every other event starts a
        // new thread for each listener.
        this.syncExecutor = new SyncTaskExecutor();
        this.asyncExecutor = new SimpleAsyncTaskExecutor();
    }

    /**
     * Either executor may be null, and a null executor makes its events run directly on the
     * calling thread.
     */
    public EventMulticaster(final Executor syncExecutor, final Executor asyncExecutor) {
        this.syncExecutor = syncExecutor;
        this.asyncExecutor = asyncExecutor;
    }

    public void multicastEvent(ApplicationEvent event) {
        multicastEvent(event, ResolvableType.forInstance(event));
    }

    public void multicastEvent(ApplicationEvent event, ResolvableType eventType) {
        // Falls back to the event's runtime type when no type is given.
        ResolvableType type = eventType != null ? eventType : ResolvableType.forInstance(event);

        for (ApplicationListener<?> listener : getApplicationListeners(event, type)) {
            Executor executor = getEventExecutor(event);
            if (executor != null) {
                executor.execute(() -> invokeListener(listener, event));
            } else {
                invokeListener(listener, event);
            }
        }
    }

    /**
     * Gets executor.
     *
     * @param event event type
     */
    private Executor getEventExecutor(ApplicationEvent event) {
        // Only Synchronizable events can opt into the sync executor, so plain Spring events always
        // go to the async one.
        if (event instanceof Synchronizable && ((Synchronizable) event).isSynchronized()) {
            return syncExecutor;
        } else {
            return asyncExecutor;
        }
    }

    /**
     * Invokes a given event.
     *
     * @param listener listener
     * @param event event
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void invokeListener(ApplicationListener<?> listener, ApplicationEvent event) {
        // Without a handler, listener exceptions propagate: to the publisher for direct or
        // synchronous calls, and to the executing thread for async ones.
        if (errorHandler != null) {
            try {
                doInvokeListener(listener, event);
            } catch (Throwable err) {
                errorHandler.handleError(err);
            }
        } else {
            doInvokeListener(listener, event);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void doInvokeListener(ApplicationListener listener, ApplicationEvent event) {
        try {
            listener.onApplicationEvent(event);
        } catch (ClassCastException ex) {
            String msg = ex.getMessage();
            // A null message, or one naming the event's class, means the listener's generic type
            // does not accept this event, so it is logged and skipped. Any other cast failure is
            // rethrown.
            if (msg == null || matchesClassCastMessage(msg, event.getClass().getName())) {
                logger.debug("Non-matching event type for listener: " + listener, ex);
            } else {
                throw ex;
            }
        }
    }

    private boolean matchesClassCastMessage(String classCastMessage, String eventClassName) {
        // The message may start with the class name: "java.lang.String cannot be cast..."
        if (classCastMessage.startsWith(eventClassName)) {
            return true;
        }
        // The message may contain the module name: "java.base/java.lang.String cannot be cast..."
        int moduleSeparatorIndex = classCastMessage.indexOf('/');
        // For a message beginning "java.base/java.lang.String", the slash is at index 9, so the
        // event class name java.lang.String is matched from index 10.
        if (moduleSeparatorIndex != -1 && classCastMessage.startsWith(eventClassName, moduleSeparatorIndex + 1)) {
            return true;
        }
        // Assuming an unrelated class cast failure...
        return false;
    }

    /**
     * Sets synchronous executor.
     *
     * @param syncExecutor synchronous executor
     */
    public void setSyncExecutor(final Executor syncExecutor) {
        this.syncExecutor = syncExecutor;
    }

    /**
     * Sets asynchronous executor.
     *
     * @param asyncExecutor asynchronous executor
     */
    public void setAsyncExecutor(final Executor asyncExecutor) {
        this.asyncExecutor = asyncExecutor;
    }

    /**
     * Sets error handler.
     *
     * @param errorHandler error handler
     */
    public void setErrorHandler(final ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }
}
