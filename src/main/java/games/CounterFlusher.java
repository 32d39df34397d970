/*
 * Keeps counts per string key and, under one lock, reports each key's current value to the
 * subclass's applyCount, then empties the map.
 */
package games;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CounterFlusher {
    /**
     * Keys must be Strings and values AtomicIntegers, or the casts in flushCounts fail.
     */
    private HashMap pendingCounts = new HashMap();
    Object lock = new Object();

    protected abstract void applyCount(String str, int i);

    public final void flushCounts() {
        synchronized (lock) {
            for (Map.Entry entry : (Set<Map.Entry>) this.pendingCounts.entrySet()) {
                String str = (String) entry.getKey();
                applyCount(str, ((AtomicInteger) entry.getValue()).get());
            }
            this.pendingCounts.clear();
        }
    }
}
