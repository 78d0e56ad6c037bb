// Stand-in for the ad SDK (play-services-ads), which is not served here: it calls no network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
