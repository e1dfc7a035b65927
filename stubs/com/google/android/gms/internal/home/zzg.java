// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the home service's features that the SDK's API calls need.
package com.google.android.gms.internal.home;

import com.google.android.gms.common.Feature;

public final class zzg {
    /** The permissions API's feature. */
    public static final Feature zzo = new Feature("home_permissions", 1L);

    private zzg() {
    }
}
