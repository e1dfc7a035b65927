/*
 * Runs Matter device commissioning through Google Play services and relays the results to one
 * IMatterSupportCallback. connectDevice stores the callback and builds a CommissioningRequest. The
 * Play services success listener, its failure listener and a 10-second timeout then race, and the
 * requestOver flag lets only the first of them act. During commissioning, the commissioning
 * service passes in a delegate through requestAppCommissioning, and later
 * sendCommissioningComplete or sendCommissioningError calls are forwarded to it. init must run
 * first, because it registers the bridge and creates the handler the timeout needs.
 */
package com.calverex.matter.support;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.home.matter.Matter;
import com.google.android.gms.home.matter.commissioning.CommissioningRequest;
import com.google.android.gms.home.matter.commissioning.DeviceInfo;
import com.google.android.gms.home.matter.common.Discriminator;
import com.calverex.sdk.matter.activator.IMatterBridge;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.sdk.matter.api.IMatterSupportCallback;
import com.calverex.sdk.matter.bean.CommissionInfo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingMatterSupportIntent;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public class MatterSupportCommissioner implements IMatterBridge {

    // Set once the commissioning request has produced a result or timed out
    private final AtomicBoolean requestOver = new AtomicBoolean(false);
    /**
     * Holds the current caller. It is cleared after the first onFail or onFinish, so a session
     * gets at most one of them.
     */
    private IMatterSupportCallback callback;
    /**
     * Main-looper handler created in init; while it is null, commissioning is refused as not
     * supported.
     */
    private Handler handler;
    /**
     * Delegate supplied by the commissioning service for the current session; it is reset to null
     * when each session starts.
     */
    private RequestAppCommissionDelegate appCommissionDelegate;
    private final static MatterSupportCommissioner instance = new MatterSupportCommissioner();

    private MatterSupportCommissioner() {
    }

    public static MatterSupportCommissioner getInstance() {
        return instance;
    }

    /**
     * Returns true only when Play services reports SUCCESS; any Throwable thrown by the check
     * yields false.
     */
    public static boolean isGooglePlayServicesAvailable2(Context context) {
        boolean isGooglePlayServicesAvailable = false;
        try {
            final GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            isGooglePlayServicesAvailable =
                    availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Throwable t) {
        }
        return isGooglePlayServicesAvailable;
    }

    private void onIntentResult(boolean success, Intent data) {
        L.i("MatterSupportCommission", "onResult() called with: success = [" + success + "], intent = [" + data + "]");
        // A true result ends the session with onFinish; false, which covers both cancellation and
        // failure, ends it with STATE_FAILED.
        if (success) {
            notifyFinish();
        } else {
            notifyFail("STATE_FAILED", "cancel or fail");
        }
    }

    private void onIntentSenderReady(IThingMatterSupportIntent iThingMatterSupportIntent, IntentSender intentSender) {
        L.i("MatterSupportCommission", "CommissionDevice: Success getting the IntentSender, isRequestOver: " + requestOver.get());
        // getAndSet claims the request: if the timeout or failure path has already claimed it, the
        // IntentSender is dropped without being launched.
        if (!requestOver.getAndSet(true)) {
            iThingMatterSupportIntent.intentSenderRequest(intentSender, (success, data) -> onIntentResult(success, data));
        }
    }

    private void onIntentSenderFailed(Exception e) {
        L.e("MatterSupportCommission", "intent sender CommissionDevice fail, isRequestOver: " + requestOver.get());
        // The failure is reported only if neither the IntentSender nor the timeout has already
        // ended the request.
        if (!requestOver.getAndSet(true)) {
            notifyFail("STATE_NO_SERVICE", "commissionDevice:" + e.getMessage());
        }
    }

    private void commissionDevice2(Context context, ConnectDeviceBuilder builder) {
        // Clears any delegate left over from an earlier session.
        appCommissionDelegate = null;
        SetupPayload setupPayload = builder.getSetupPayload();
        int discriminator = setupPayload.discriminator.value;
        int productId = setupPayload.productId;
        int vendorId = setupPayload.vendorId;
        String manualCode = setupPayload.manualCode;
        L.i("MatterSupportCommission", "CommissionDevice: starting " + " productId:" + productId + ", vendorId: " + vendorId
                + ", manualCode: " + manualCode);
        DeviceInfo deviceInfo =
                DeviceInfo.builder()
                        .setProductId(productId)
                        .setVendorId(vendorId)
                        .setDiscriminator(Discriminator.forLongValue(discriminator))
                        .build();
        CommissioningRequest commissioningRequest =
                CommissioningRequest.builder()
                        .setCommissioningService(
                                new ComponentName(context, MatterSupportCommissioningService.class))
                        .setDeviceInfo(deviceInfo)
                        .setOnboardingPayload(manualCode)
                        .build();

        IThingMatterSupportIntent matterSupportIntent = builder.getMatterSupportIntent();
        // Four conditions must all hold: Play services is available, init has run, the builder
        // carries an intent launcher, and the API level is 27 or higher. Otherwise the caller gets
        // STATE_NO_SERVICE at once.
        if (isGooglePlayServicesAvailable2(context) && handler != null && matterSupportIntent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Resetting the flag and removing pending messages keep a timeout left from an earlier
            // attempt from failing the new one.
            requestOver.set(false);
            handler.removeCallbacksAndMessages(null);
            Matter.getCommissioningClient(context)
                    .commissionDevice(commissioningRequest)
                    .addOnSuccessListener(intentSender -> onIntentSenderReady(matterSupportIntent, intentSender))
                    .addOnFailureListener(e -> onIntentSenderFailed(e));

            // If neither listener has claimed the request within 10000 ms, the caller fails with a
            // timeout. Once the IntentSender has been launched the timeout no longer fires, so the
            // launched flow has no time limit here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!requestOver.getAndSet(true)) {
                        notifyFail("STATE_NO_SERVICE", "commissionDevice: time out");
                    }
                }
            }, 10000);
        } else {
            notifyFail("STATE_NO_SERVICE", "commissionDevice: not support");
        }
    }

    @Override
    public void connectDevice(Context context, ConnectDeviceBuilder connectDeviceBuild, final IMatterSupportCallback matterSupportCallback) {
        // Replaces any earlier callback, so only the latest caller hears about results.
        callback = matterSupportCallback;
        commissionDevice2(context, connectDeviceBuild);
    }

    public void init() {
        ThingHomeSdk.getMatterDevActivatorInstance().getMatterSupport().registerMatterSupportBridge(this);
        handler = new Handler(Looper.getMainLooper());
    }

    public void notifyFail(String state, String message) {
        if (callback != null) {
            callback.onFail(state, message);
            callback = null;
        }
    }

    public void notifyFinish() {
        if (callback != null) {
            callback.onFinish();
            callback = null;
        }
    }

    public void requestAppCommissioning(RequestAppCommissionDelegate appCommissionDelegate, CommissionInfo commissionInfo) {
        new StringBuilder().append("requestAppCommissioning: matterSupportCallback isNull : ").append(callback == null);
        this.appCommissionDelegate = appCommissionDelegate;
        // Passes the device's network and identity details to the caller; this is skipped if the
        // session already ended and the callback was cleared.
        if (callback != null) {
            callback.onRequestAppCommission(commissionInfo);
        }
    }

    @Override
    public void sendCommissioningComplete(String token, IResultCallback iResultCallback) {
        // Without a delegate for this session, the call is dropped and iResultCallback is not
        // invoked.
        if (appCommissionDelegate != null) {
            appCommissionDelegate.sendCommissioningComplete(token, iResultCallback);
        }
    }

    @Override
    public void sendCommissioningError(String token, IResultCallback iResultCallback) {
        if (appCommissionDelegate != null) {
            appCommissionDelegate.sendCommissioningError(token, iResultCallback);
        }
    }
}
