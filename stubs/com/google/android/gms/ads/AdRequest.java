// Stand-in for the Google Mobile Ads SDK, which cannot be had here: no network, every ad fills at once.
package com.google.android.gms.ads;

import android.os.Bundle;

/** One request for an ad. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** The stand-in has no ad network to hand the extras to. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
