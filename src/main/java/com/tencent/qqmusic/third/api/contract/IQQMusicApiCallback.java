/*
 * Binder contract for the one-way result of executeAsync. The executing side holds a Proxy and
 * calls onResult. That call parcels the Bundle with the 1/0 presence flag and sends it without
 * waiting. On the caller's side, Stub.onTransact unparcels the Bundle and calls the local
 * onResult.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Interface for execute with result.
 */

public interface IQQMusicApiCallback extends IInterface {

  void onResult(Bundle result) throws RemoteException;

  abstract class Stub extends Binder implements IQQMusicApiCallback {

    public Stub() {
      // Registers this object under DESCRIPTOR, so asInterface in the same process returns the
      // object itself instead of a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApiCallback";

    /**
     * Only one method exists, so it takes the first user transaction code. Proxy and Stub must
     * agree on it.
     */
    private static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

    public static IQQMusicApiCallback asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        // A local implementation is returned as is. A binder from another process is wrapped in a
        // Proxy.
        if (iInterface != null && iInterface instanceof IQQMusicApiCallback) {
          return (IQQMusicApiCallback) iInterface;
        } else {
          return new Proxy(obj);
        }
      }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {

      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_onResult:
          // Reads the flag and the Bundle in the order Proxy.onResult wrote them.
          data.enforceInterface(DESCRIPTOR);
          Bundle result;
          if (data.readInt() != 0) {
            result = Bundle.CREATOR.createFromParcel(data);
          } else {
            result = null;
          }
          this.onResult(result);
          // No reply is written, because the call arrives one-way.
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
      // The stub is its own binder, which is what gets sent as the callback in executeAsync.
      return this;
    }

    static class Proxy implements IQQMusicApiCallback {

      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void onResult(Bundle result) throws RemoteException {
        AppMethodBeat.i(7490);
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // A null result is sent as flag 0 and arrives as null.
          if (result != null) {
            data.writeInt(1);
            result.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // One-way, so the sender does not block on the receiver, and remote exceptions are not
          // reported back.
          remote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);

        } finally {
          data.recycle();
          AppMethodBeat.o(7490);
        }
      }
    }
  }

}
