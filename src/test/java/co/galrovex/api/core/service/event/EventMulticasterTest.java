/*
 * Tests how EventMulticaster dispatches events. Events marked synchronize(true) run listeners on
 * the publishing thread, other events run on a different thread, and a listener's exception
 * reaches the configured error handler. The shared listener records its thread and throws when
 * failing is set. Each test registers it, and @AfterEach removes it and clears the handler so
 * neither leaks into other tests sharing the cached context.
 */
package co.galrovex.api.core.service.event;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;

@SpringBootTest
@AutoConfigureMockMvc
class EventMulticasterTest {

    /**
     * Subclassing CoreEvent lets a listener typed on PingEvent receive only these test events.
     */
    static class PingEvent extends CoreEvent {
        PingEvent(Object source) {
            super(source);
        }
    }

    /**
     * A CompletableFuture lets the synchronous test read the result at once with getNow, while the
     * asynchronous test waits with a timeout.
     */
    private final CompletableFuture<Thread> listenerThread = new CompletableFuture<>();
    private final RuntimeException failure = new RuntimeException("listener failed");
    /**
     * JUnit creates a new test instance per method, so this starts false in each test.
     */
    private boolean failing;

    private final ApplicationListener<PingEvent> listener = new ApplicationListener<PingEvent>() {
        @Override
        public void onApplicationEvent(PingEvent event) {
            listenerThread.complete(Thread.currentThread());
            if (failing) {
                throw failure;
            }
        }
    };

    @Autowired
    private ApplicationContext context;

    @Autowired
    private EventMulticaster multicaster;

    @AfterEach
    void removeListener() {
        multicaster.removeApplicationListener(listener);
        multicaster.setErrorHandler(null);
    }

    @Test
    void synchronizedEventRunsInPublishingThread() throws Exception {
        multicaster.addApplicationListener(listener);
        // getNow(null) returns null if the listener has not run yet, so assertSame passes only if
        // the listener ran inline before publishEvent returned.
        context.publishEvent(new PingEvent(this).synchronize(true));
        assertSame(Thread.currentThread(), listenerThread.getNow(null));
    }

    @Test
    void otherEventRunsOnAnotherThread() throws Exception {
        multicaster.addApplicationListener(listener);
        context.publishEvent(new PingEvent(this));
        // Waits up to 5 seconds and throws TimeoutException if the event is never delivered.
        assertNotSame(Thread.currentThread(), listenerThread.get(5, TimeUnit.SECONDS));
    }

    @Test
    void errorHandlerReceivesListenerFailure() {
        CompletableFuture<Throwable> handled = new CompletableFuture<>();
        failing = true;
        // The handler completes the future with whatever the multicaster passes it.
        multicaster.setErrorHandler(handled::complete);
        multicaster.addApplicationListener(listener);
        context.publishEvent(new PingEvent(this).synchronize(true));
        // The handler must receive the listener's own exception instance, not a wrapper around it.
        assertSame(failure, handled.getNow(null));
    }
}
