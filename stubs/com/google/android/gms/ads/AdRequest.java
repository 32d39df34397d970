// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: written from this app's calls only.
// It serves no ads: every load reports a failure through its callback and no reward is ever granted.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
