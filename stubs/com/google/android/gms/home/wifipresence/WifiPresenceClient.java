// Stand-in for Google Play services' Wi-Fi presence client interface (play-services-home; no registry
// that this build reaches serves it), written from its implementation InternalWifiPresenceClient.
package com.google.android.gms.home.wifipresence;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;

import java.util.List;

/** Sets, removes and reads the app's Wi-Fi fences; transitions are sent to the pending intent. */
public interface WifiPresenceClient {
    Task<List<WifiFencingState>> getWifiFenceStates(PendingIntent pendingIntent);

    Task<Void> removeWifiFences(PendingIntent pendingIntent);

    Task<Void> setWifiFences(WifiFencingRequest wifiFencingRequest, PendingIntent pendingIntent);
}
