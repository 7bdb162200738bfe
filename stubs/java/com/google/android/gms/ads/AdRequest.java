// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads): a banner request that
// only records the network extras it was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final Map<String, Bundle> networkExtras;

    private AdRequest(Map<String, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    @Override
    public String toString() {
        return "AdRequest{networkExtras=" + networkExtras + "}";
    }

    public static class Builder {
        private final Map<String, Bundle> networkExtras = new HashMap<>();

        /** Extras for one mediation adapter, keyed by the adapter's class. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<>(networkExtras));
        }
    }
}
