/*
 * Binder contract for change events delivered to subscribers of query and subscribe. The publisher
 * calls onEvent on a Proxy, which sends the key and an optional Bundle one-way. On the
 * subscriber's side, Stub.onTransact unparcels them and calls the local onEvent. Each Bundle is
 * preceded by a 1/0 presence flag.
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
 * This type of callback is used to subscribe data change.
 */

public interface IQQMusicApiEventListener extends IInterface {

  void onEvent(String key, Bundle bundle) throws RemoteException;

  /**
   * Stub declares no constructor and does not implement asBinder, so concrete subclasses must
   * provide the binder returned by asBinder.
   */
  abstract class Stub extends Binder implements IQQMusicApiEventListener {

    /**
     * This is descriptor declaration for this binder.
     */
    private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApiEventListener";

    /**
     * Only one method exists, so this is the first user transaction code, shared by Proxy and
     * Stub.
     */
    static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION;

    public static IQQMusicApiEventListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        // A local listener registered under DESCRIPTOR is used directly. Anything else is wrapped
        // in a Proxy.
        if (iInterface != null && iInterface instanceof IQQMusicApiEventListener) {
          return (IQQMusicApiEventListener) iInterface;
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
        case TRANSACTION_onEvent:
          data.enforceInterface(DESCRIPTOR);
          // The key is read before the Bundle flag, matching the order Proxy.onEvent writes them.
          String key = data.readString();
          Bundle bundle;
          if (data.readInt() != 0) {
            bundle = Bundle.CREATOR.createFromParcel(data);
          } else {
            bundle = null;
          }
          // No reply is written, because events arrive one-way.
          this.onEvent(key, bundle);
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    static class Proxy implements IQQMusicApiEventListener {

      /**
       * The subscriber's binder as received over IPC.
       */
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void onEvent(String key, Bundle bundle) throws RemoteException {
        AppMethodBeat.i(7491);
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(key);
          if (bundle != null) {
            data.writeInt(1);
            // The Bundle is written only after flag 1. A null Bundle sends just flag 0 and is read
            // back as null.
            bundle.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // One-way, so a slow or dead subscriber does not block the publisher, and the publisher
          // gets no result.
          remote.transact(TRANSACTION_onEvent, data, null, FLAG_ONEWAY);

        } finally {
          data.recycle();
          AppMethodBeat.o(7491);
        }
      }
    }
  }
}
