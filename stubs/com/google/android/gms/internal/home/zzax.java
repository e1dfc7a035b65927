// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the binder interface of the home service's interaction API: registering subscribers.
package com.google.android.gms.internal.home;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzax extends IInterface {
    /** Registers an events subscriber; a result callback hears the outcome. */
    void zzg(zzu.Request request) throws RemoteException;

    /** Registers an events subscriber; a status callback hears the outcome. */
    void zzh(zzak.Request request) throws RemoteException;

    /** Registers an objects subscriber; a result callback hears the outcome. */
    void zzi(zzr.Request request) throws RemoteException;

    /** Registers an objects subscriber; a status callback hears the outcome. */
    void zzj(zzah.Request request) throws RemoteException;
}
