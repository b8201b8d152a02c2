/*
 * Stand-in for the ads SDK's full-screen ad (no registry serves the SDK): it never loads, so
 * isLoaded() is false and the listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Empty here, unlike the SDK, where show displays a loaded ad.
     */
    public void show() {
    }
}
