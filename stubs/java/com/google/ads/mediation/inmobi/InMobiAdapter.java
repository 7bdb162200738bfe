// Stand-in for the InMobi mediation adapter of Google Mobile Ads
// (com.google.ads.mediation.inmobi.InMobiAdapter). Only its class is used, as a key for network
// extras; there is no mediation here.
package com.google.ads.mediation.inmobi;

public class InMobiAdapter {
}
