// Stand-in for the ads library, which no registry here serves: only the banner size.
package com.google.android.gms.ads;

public final class AdSize {

    /** The banner size. */
    public static final AdSize a = new AdSize();
}
