// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK): why a load gave no ad. The
// stand-in serves no ad, so every load ends in "no fill".
package com.google.android.gms.ads;

public class LoadAdError {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    private LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show.");
    }

    @Override
    public String toString() {
        return "LoadAdError " + code + ": " + message;
    }
}
