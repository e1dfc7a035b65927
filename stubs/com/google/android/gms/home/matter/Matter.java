// Stand-in for Google Play services' Matter commissioning API (play-services-home; no registry that
// this build reaches serves it). Play services' home module is not on this device: commissioning
// requests fail and no commissioning request ever arrives.
package com.google.android.gms.home.matter;

import android.content.Context;

import com.google.android.gms.home.matter.commissioning.CommissioningClient;

public final class Matter {
    private Matter() {
    }

    public static CommissioningClient getCommissioningClient(Context context) {
        return new CommissioningClient();
    }
}
