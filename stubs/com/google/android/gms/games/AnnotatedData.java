// Stand-in for Google Play Games (com.google.android.gms.games), not the real library: written from this app's calls
// (Achievements_2, Rankings, Rankings_mode1). Play Games is not available here: every request completes
// unsuccessfully (ApiException SIGN_IN_REQUIRED), so the callers take their failure paths; nothing is sent.
package com.google.android.gms.games;

/** A loaded result; the stand-in never loads one. */
public class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
