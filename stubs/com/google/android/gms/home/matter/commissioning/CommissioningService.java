// Stand-in for Google Play services' Matter commissioning API (play-services-home; no registry that
// this build reaches serves it). Play services' home module is not on this device: commissioning
// requests fail and no commissioning request ever arrives.
package com.google.android.gms.home.matter.commissioning;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The app's side of a commissioning that Play services started. With no Play services' home
 * module nothing binds to it, and reports back to Play services fail.
 */
public final class CommissioningService {
    private final Callback callback;
    private final Binder binder = new Binder();

    private CommissioningService(Callback callback) {
        this.callback = callback;
    }

    public IBinder asBinder() {
        return binder;
    }

    public Task<Void> sendCommissioningComplete(CommissioningCompleteMetadata metadata) {
        return Tasks.forException(new IllegalStateException("Matter commissioning is not available"));
    }

    public Task<Void> sendCommissioningError(int errorCode) {
        return Tasks.forException(new IllegalStateException("Matter commissioning is not available"));
    }

    /** Receives the commissioning requests that Play services sends to the app's service. */
    public interface Callback {
        void onCommissioningRequested(CommissioningRequestMetadata request);
    }

    public static final class Builder {
        private final Context context;
        private Callback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public CommissioningService build() {
            return new CommissioningService(callback);
        }
    }
}
