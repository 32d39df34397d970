// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: written from this app's calls only.
// It serves no ads: every load reports a failure through its callback and no reward is ever granted.
package com.google.android.gms.ads;

public class AdError {
    public static final String UNDEFINED_DOMAIN = "undefined";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }
}
