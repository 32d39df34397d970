// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not the real SDK: written from this app's calls only.
// It serves no ads: every load reports a failure through its callback and no reward is ever granted.
package com.google.android.gms.ads.rewarded;

/** What a watched rewarded ad grants; the stand-in never creates one. */
public interface RewardItem {
}
