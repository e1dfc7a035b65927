// Stand-in for Google Play services' home feature list (play-services-home; no registry that this
// build reaches serves it): the features that the Wi-Fi presence client asks the service for.
package com.google.android.gms.internal.home;

import com.google.android.gms.common.Feature;

public final class HomeFeatures {
    public static final Feature WIFI_PRESENCE = new Feature("wifi_presence", 1L);
    public static final Feature[] API_FEATURES = {WIFI_PRESENCE};

    private HomeFeatures() {
    }
}
