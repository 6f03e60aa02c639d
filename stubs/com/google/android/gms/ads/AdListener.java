// Stand-in for the ads library, which no registry here serves.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Told when the ad has been closed. */
    public void c() {
    }
}
