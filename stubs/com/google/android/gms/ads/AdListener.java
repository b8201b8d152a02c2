/*
 * Stand-in for the ads SDK's listener (no registry serves the SDK): the stand-in ads never
 * load, so onAdLoaded is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
