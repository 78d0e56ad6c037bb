// Stand-in for the ad SDK (play-services-ads), which is not served here: it calls no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
