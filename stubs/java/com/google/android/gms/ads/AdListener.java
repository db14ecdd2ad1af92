// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK): ad events, each ignored unless
// overridden. The stand-in only ever reports onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
