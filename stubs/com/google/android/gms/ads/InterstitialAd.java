// Stand-in for the ads library, which no registry here serves: with no ad network, a shown ad
// closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Loaded at once; the library's interstitial loads asynchronously over the network.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    /** Whether the ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ad, which closes at once. */
    public void b() {
        if (listener != null) {
            listener.c();
        }
    }
}
