// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), not the real library: written from this app's
// calls only. It keeps the custom keys in memory on this device and sends nothing anywhere.
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, Integer.toString(value));
    }
}
