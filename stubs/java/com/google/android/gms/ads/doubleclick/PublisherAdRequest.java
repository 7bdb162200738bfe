// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest (Google Ad Manager
// request): it only records the network extras it was given.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class PublisherAdRequest {
    private final Map<String, Bundle> networkExtras;

    private PublisherAdRequest(Map<String, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    @Override
    public String toString() {
        return "PublisherAdRequest{networkExtras=" + networkExtras + "}";
    }

    public static class Builder {
        private final Map<String, Bundle> networkExtras = new HashMap<>();

        /** Extras for one mediation adapter, keyed by the adapter's class. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass.getName(), extras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(new HashMap<>(networkExtras));
        }
    }
}
