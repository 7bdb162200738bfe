// Stand-in for the Facebook mediation adapter of Google Mobile Ads
// (com.google.ads.mediation.facebook.FacebookAdapter). Only its class is used, as a key for
// network extras; there is no mediation here.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
