// Stand-in for the ads library, which no registry here serves: a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static class Builder {

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
