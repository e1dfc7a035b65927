// Stand-in for Google Play services' Wi-Fi presence service interface (play-services-home; no registry
// that this build reaches serves it). Play services' home module is not on this device, so no
// service binds: asInterface finds no local service and gives null.
package com.google.android.gms.home.wifipresence;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

import java.util.List;

/** Receives the states of the app's Wi-Fi fences. */
public interface IGetWifiFenceStatesCallback extends IInterface {
    void onResult(Status status, List<WifiFencingState> wifiFenceStates);

    abstract class Stub extends Binder implements IGetWifiFenceStatesCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
