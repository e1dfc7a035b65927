// Stand-in for Google Play services' Wi-Fi presence service interface (play-services-home; no registry
// that this build reaches serves it). Play services' home module is not on this device, so no
// service binds: asInterface finds no local service and gives null.
package com.google.android.gms.home.wifipresence;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.internal.IStatusCallback;

/** The Wi-Fi presence service's calls, each answered through its callback. */
public interface IWifiPresenceService extends IInterface {
    void setWifiFences(WifiFencingRequest request, PendingIntent pendingIntent, IStatusCallback callback);

    void removeWifiFences(PendingIntent pendingIntent, IStatusCallback callback);

    void getWifiFenceStates(PendingIntent pendingIntent, IGetWifiFenceStatesCallback callback);

    abstract class Stub {
        public static IWifiPresenceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.google.android.gms.home.wifipresence.IWifiPresenceService");
            return local instanceof IWifiPresenceService ? (IWifiPresenceService) local : null;
        }
    }
}
