// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK): the stand-in serves no
// native ad, so none is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
