/*
 * Holds an optional CounterFlusher in an atomic reference; flush forwards to its flushCounts and
 * does nothing while the reference is null.
 */
package games;

import java.util.concurrent.atomic.AtomicReference;

public abstract class CounterHolder {
    private final AtomicReference<CounterFlusher> flusher = new AtomicReference<>();

    public final void flush() {
        CounterFlusher counterFlusher = (CounterFlusher) this.flusher.get();
        if (counterFlusher != null) {
            counterFlusher.flushCounts();
        }
    }
}
