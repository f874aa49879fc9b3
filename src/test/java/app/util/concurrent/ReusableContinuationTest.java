/*
 * Tests ReusableContinuation, which wraps a Resumable together with a Dispatcher. Recorder is the
 * inner continuation and keeps each result it receives. HoldingDispatcher answers isDispatchNeeded
 * with a fixed value, remembers the context it was asked about, and holds dispatched blocks
 * instead of running them, so the test decides when they run.
 */
package app.util.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.coroutines.Dispatcher;
import app.coroutines.ExecutionContext;
import app.coroutines.Resumable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReusableContinuationTest {

    static final class Recorder implements Resumable<String> {
        final ExecutionContext context = new ExecutionContext() { };
        final List<Object> results = new ArrayList<>();

        @Override
        public ExecutionContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    static final class HoldingDispatcher implements Dispatcher {
        final boolean needed;
        final List<Runnable> held = new ArrayList<>();
        ExecutionContext asked;

        HoldingDispatcher(boolean needed) {
            this.needed = needed;
        }

        @Override
        public boolean isDispatchNeeded(ExecutionContext context) {
            asked = context;
            return needed;
        }

        @Override
        public void dispatch(ExecutionContext context, Runnable block) {
            held.add(block);
        }
    }

    @Test
    public void resumeGoesThroughTheDispatcherAndRunningResumesTheInnerContinuation() {
        Recorder inner = new Recorder();
        HoldingDispatcher dispatcher = new HoldingDispatcher(true);
        ReusableContinuation<String> continuation = new ReusableContinuation<>(dispatcher, inner);
        continuation.resumeWith("done");
        // isDispatchNeeded is asked with the inner continuation's own context.
        assertSame(inner.context, dispatcher.asked);
        assertTrue(inner.results.isEmpty());
        // The block handed to dispatch is the continuation itself, and the result reaches the
        // inner continuation only when that block runs.
        assertEquals(List.of(continuation), dispatcher.held);
        dispatcher.held.get(0).run();
        assertEquals(List.of("done"), inner.results);
    }

    @Test
    public void resumesDirectlyWhenNoDispatchIsNeededAndNamesBoth() {
        Recorder inner = new Recorder();
        HoldingDispatcher dispatcher = new HoldingDispatcher(false);
        ReusableContinuation<String> continuation = new ReusableContinuation<>(dispatcher, inner);
        continuation.resumeWith("now");
        // When no dispatch is needed, the result reaches the inner continuation at once on the
        // calling thread and dispatch is never called.
        assertEquals(List.of("now"), inner.results);
        assertTrue(dispatcher.held.isEmpty());
        // The expected text is the dispatcher's string, then the inner continuation's string
        // followed by @ and its identity hash in hex.
        assertEquals("DispatchedContinuation[" + dispatcher + ", " + inner + "@"
                + Integer.toHexString(System.identityHashCode(inner)) + "]", continuation.toString());
    }
}
