// Stand-in for Google's mobile ads listener: no registry here serves it and ads are not rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
