/*
 * Keeps objects under generated string keys so they can be handed over by key. put stores a weak
 * reference under a new key, and take removes the entry and returns the object. getInstance lazily
 * creates one shared store, and put and take are both synchronized on the store.
 */
package app.match;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ObjectStore<T> {
    private static volatile ObjectStore<Object> instance = null;
    private String nextKeyId = "0";
    private HashMap<String, T> strongReferences = new HashMap<>();
    private HashMap<String, WeakReference<T>> weakReferences = new HashMap<>();

    private void incrementKey() {
        long parseLong = Long.parseLong(this.nextKeyId);
        if (parseLong == 9223372036854775806L) {
            this.nextKeyId = "0";
        }
        this.nextKeyId = "" + (((int) parseLong) + 1);
    }

    public static ObjectStore getInstance() {
        if (instance == null) {
            synchronized (ObjectStore.class) {
                if (instance == null) {
                    instance = new ObjectStore<>();
                }
            }
        }
        return instance;
    }

    public synchronized Object take(String str) {
        if (str == null) {
            return null;
        }
        if (this.strongReferences.containsKey(str)) {
            T t = this.strongReferences.get(str);
            this.strongReferences.remove(str);
            return t;
        } else if (!this.weakReferences.containsKey(str)) {
            return null;
        } else {
            WeakReference<T> weakReference = this.weakReferences.get(str);
            this.weakReferences.remove(str);
            // Null once the object has been garbage-collected; the key is removed either way.
            return weakReference.get();
        }
    }

    /**
     * On a new store the first call returns W0 and leaves the counter at 1; counter values whose
     * key is still held are skipped.
     */
    public synchronized String put(T t) {
        while (this.weakReferences.containsKey("W" + this.nextKeyId)) {
            incrementKey();
        }
        String key = "W" + this.nextKeyId;
        this.weakReferences.put(key, new WeakReference<>(t));
        incrementKey();
        return key;
    }
}
