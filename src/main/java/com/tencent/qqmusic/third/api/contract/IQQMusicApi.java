/*
 * Binder contract for calling the music app from another process. Proxy marshals each call into a
 * Parcel and sends it to the remote binder. Stub.onTransact on the other side reads the data back
 * in the same order and calls the implementation. Every Bundle travels as an int flag (1 =
 * present, 0 = null) followed by its contents. Callback and listener objects travel as binders and
 * are rebuilt with their own asInterface.
 */
package com.tencent.qqmusic.third.api.contract;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.List;

/**
 * Interface for QQMusic Api System.
 */

public interface IQQMusicApi extends IInterface {

  /**
   * Synchronous call: the caller blocks until the remote side returns the result Bundle, which may
   * be null.
   */
  Bundle execute(String action, Bundle extras) throws RemoteException;

  /**
   * One-way call: it returns at once, and any result comes back through the callback.
   */
  void executeAsync(String action, Bundle extras, IQQMusicApiCallback callback)
      throws RemoteException;

  Bundle query(List<String> keys, IQQMusicApiEventListener listener) throws RemoteException;

  /**
   * Same wire format as query; only the transaction code differs.
   */
  Bundle subscribe(List<String> keys, IQQMusicApiEventListener listener) throws RemoteException;

  /**
   * Stub implements neither asBinder nor the four calls, so concrete subclasses must supply all of
   * them.
   */
  abstract class Stub extends Binder implements IQQMusicApi {

    /**
     * Written by the proxy and checked by the stub on every call. Both sides must use the same
     * string, or enforceInterface rejects the call.
     */
    private static final String DESCRIPTOR = "com.tencent.qqmusic.third.api.contract.IQQMusicApi";

    /**
     * The codes are positional: execute, executeAsync, query, subscribe. Reordering them would
     * route calls from existing clients to the wrong method.
     */
    static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_executeAsync = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_query = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_subscribe = IBinder.FIRST_CALL_TRANSACTION + 3;

    public static IQQMusicApi asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        // A binder that has a local interface registered under DESCRIPTOR is used directly with no
        // parceling. Any other binder is wrapped in a Proxy that parcels every call.
        if (iInterface != null && iInterface instanceof IQQMusicApi) {
          return ((IQQMusicApi) iInterface);
        } else {
          return new Proxy(obj);
        }
      }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {

      switch (code) {
        // Answers the framework's descriptor query with the contract name.
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_execute:
          // Fields are read in exactly the order Proxy.execute wrote them: token, action, Bundle
          // flag, then the Bundle.
          data.enforceInterface(DESCRIPTOR);
          String action = data.readString();
          Bundle extras;
          if (data.readInt() != 0) {
            extras = Bundle.CREATOR.createFromParcel(data);
          } else {
            extras = null;
          }
          Bundle result = this.execute(action, extras);
          // The no-exception marker must precede the result, because the proxy reads it first with
          // readException.
          reply.writeNoException();
          // The result uses the same 1/0 presence flag, so a null result comes back as null on the
          // caller's side.
          if (result != null) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        case TRANSACTION_executeAsync:
          data.enforceInterface(DESCRIPTOR);
          action = data.readString();
          if (data.readInt() != 0) {
            extras = Bundle.CREATOR.createFromParcel(data);
          } else {
            extras = null;
          }
          IQQMusicApiCallback callback = IQQMusicApiCallback.Stub.asInterface(data.readStrongBinder());
          // Nothing is written to reply, because the proxy sends this call one-way with no reply
          // Parcel.
          this.executeAsync(action, extras, callback);
          return true;
        case TRANSACTION_query:
          data.enforceInterface(DESCRIPTOR);
          // A null listener binder gives a null listener, which is passed on to query unchanged.
          List<String> keys = data.createStringArrayList();
          IQQMusicApiEventListener listener = IQQMusicApiEventListener.Stub.asInterface(data.readStrongBinder());
          result = this.query(keys, listener);
          reply.writeNoException();
          if (result != null) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        case TRANSACTION_subscribe:
          data.enforceInterface(DESCRIPTOR);
          keys = data.createStringArrayList();
          listener = IQQMusicApiEventListener.Stub.asInterface(data.readStrongBinder());
          result = this.subscribe(keys, listener);
          reply.writeNoException();
          if (result != null) {
            reply.writeInt(1);
            result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
      }

      // Unknown codes are left to Binder, which handles the framework's built-in transactions.
      return super.onTransact(code, data, reply, flags);
    }

    static class Proxy implements IQQMusicApi {

      /**
       * The remote binder that every call is sent through; asBinder also returns it.
       */
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public Bundle execute(String action, Bundle extras) throws RemoteException {
        AppMethodBeat.i(7486);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(action);
          // Writes the 1/0 presence flag the stub expects before any Bundle.
          if (extras != null) {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }

          // Flag 0 makes this a blocking call that waits for the reply Parcel.
          remote.transact(TRANSACTION_execute, data, reply, 0);
          // Rethrows any exception the remote side wrote in place of the no-exception marker,
          // before the result is read.
          reply.readException();

          if (reply.readInt() != 0) {
            result = Bundle.CREATOR.createFromParcel(reply);
          } else {
            result = null;
          }
          return result;

        } finally {
          // Both Parcels go back to the pool whether the call returns or throws, and they must not
          // be touched afterwards.
          reply.recycle();
          data.recycle();
          AppMethodBeat.o(7486);
        }
      }

      @Override
      public void executeAsync(String action, Bundle extras, IQQMusicApiCallback callback)
          throws RemoteException {
        AppMethodBeat.i(7487);
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(action);
          if (extras != null) {
            data.writeInt(1);
            extras.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // A null callback is sent as a null binder, and the stub turns it back into null.
          data.writeStrongBinder((callback != null) ?
              callback.asBinder() :
              null);
          // Flag 1 is the one-way flag, so no reply Parcel is passed and nothing is read back.
          remote.transact(TRANSACTION_executeAsync, data, null, 1);

        } finally {
          data.recycle();
          AppMethodBeat.o(7487);
        }
      }

      @Override
      public Bundle query(List<String> keys, IQQMusicApiEventListener listener)
          throws RemoteException {
        AppMethodBeat.i(7488);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // The list is read by createStringArrayList on the stub side; the two calls must stay
          // paired.
          data.writeStringList(keys);
          data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
          remote.transact(TRANSACTION_query, data, reply, 0);
          reply.readException();

          if (reply.readInt() != 0) {
            result = Bundle.CREATOR.createFromParcel(reply);
          } else {
            result = null;
          }
        } finally {
          reply.recycle();
          data.recycle();
          AppMethodBeat.o(7488);
        }

        // result is assigned before the finally block recycles the reply, so returning it after
        // recycling is fine.
        return result;
      }

      @Override
      public Bundle subscribe(List<String> keys, IQQMusicApiEventListener listener)
          throws RemoteException {
        AppMethodBeat.i(7489);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Bundle result;
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeStringList(keys);
          data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
          remote.transact(TRANSACTION_subscribe, data, reply, 0);
          reply.readException();

          if (reply.readInt() != 0) {
            result = Bundle.CREATOR.createFromParcel(reply);
          } else {
            result = null;
          }

        } finally {
          reply.recycle();
          data.recycle();
          AppMethodBeat.o(7489);
        }

        return result;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }
    }
  }

}
