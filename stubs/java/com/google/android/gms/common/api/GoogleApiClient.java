// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services). Callers
// only declare a field of this type.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
