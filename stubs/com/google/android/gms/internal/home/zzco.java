// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the binder interface of the home service's permissions API.
package com.google.android.gms.internal.home;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

public interface zzco extends IInterface {
    /** Asks for the permissions state; the answer comes through the callback. */
    void zze(zzck callback) throws RemoteException;

    /** All accounts' permissions. */
    Object zzf() throws RemoteException;

    /** The account's permissions. */
    Object zzg(Account account) throws RemoteException;
}
