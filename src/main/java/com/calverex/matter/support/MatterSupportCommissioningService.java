/*
 * An Android Service that hosts the Play services Matter CommissioningService and hands each
 * commissioning request to the app. onCreate builds the CommissioningService with this class as
 * its callback, and onBind returns its binder. When onCommissioningRequested fires, the request
 * metadata is turned into a CommissionInfo and passed to MatterSupportCommissioner along with a
 * delegate. That delegate later sends completion or an error back through the
 * CommissioningService. onDestroy clears the field, so a delegate used after destruction reports
 * an error.
 */
package com.calverex.matter.support;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.home.matter.commissioning.CommissioningCompleteMetadata;
import com.google.android.gms.home.matter.commissioning.CommissioningRequestMetadata;
import com.google.android.gms.home.matter.commissioning.CommissioningService;
import com.calverex.sdk.matter.bean.CommissionInfo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.api.IResultCallback;

import java.net.InetAddress;

public class MatterSupportCommissioningService extends Service implements CommissioningService.Callback {

    @NonNull
    private static CommissionInfo toCommissionInfo(CommissioningRequestMetadata request) {
        long passcode = request.getPasscode();
        InetAddress ipAddress =
                request
                        .getNetworkLocation()
                        .getIpAddress();
        int port =
                request
                        .getNetworkLocation()
                        .getPort();
        int productId =
                request
                        .getDeviceDescriptor()
                        .getProductId();
        int vendorId =
                request
                        .getDeviceDescriptor()
                        .getVendorId();
        int deviceType =
                request
                        .getDeviceDescriptor()
                        .getDeviceType();

        CommissionInfo commissionInfo = new CommissionInfo();
        commissionInfo.setDeviceType(deviceType);
        commissionInfo.setVendorId(vendorId);
        commissionInfo.setProductId(productId);
        commissionInfo.setPort(port);
        commissionInfo.setIpAddress(ipAddress);
        commissionInfo.setPasscode(passcode);
        return commissionInfo;
    }

    /**
     * Created in onCreate and set to null in onDestroy; the delegates read it at call time to
     * detect a destroyed service.
     */
    private CommissioningService commissioningService;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        new StringBuilder().append("onBind(): intent [%s]").append(intent);
        // This relies on onCreate having already run, which Android does before onBind.
        return commissioningService.asBinder();
    }

    @Override
    public void onCommissioningRequested(CommissioningRequestMetadata request) {
        CommissionInfo commissioningServiceInfo = toCommissionInfo(request);
        L.i("MatterSupportCommissionService", "**onCommissioningRequested **:  " + commissioningServiceInfo);
        // The anonymous delegate keeps a reference to this service instance, so its calls reach
        // the CommissioningService that received the request.
        MatterSupportCommissioner.getInstance().requestAppCommissioning(new RequestAppCommissionDelegate() {

            @Override
            public void sendCommissioningComplete(String token, IResultCallback iResultCallback) {
                // The field is read into a local once, so a concurrent onDestroy cannot null it
                // between the check and the call.
                @Nullable CommissioningService commissioningService2 = commissioningService;
                if (commissioningService2 == null) {
                    if (iResultCallback != null) {
                        iResultCallback.onError("error", "service is destroyed");
                    }
                    return;
                }
                // The token is wrapped in CommissioningCompleteMetadata, and the task's outcome is
                // mapped onto iResultCallback success or error.
                commissioningService2
                        .sendCommissioningComplete(
                                CommissioningCompleteMetadata.builder().setToken(token).build())
                        .addOnSuccessListener(
                                commissioningCompleteResponse -> {
                                    if (iResultCallback != null) {
                                        iResultCallback.onSuccess();
                                    }
                                })
                        .addOnFailureListener(
                                e -> {
                                    if (iResultCallback != null) {
                                        iResultCallback.onError("error", "commissioningServiceDelegate.sendCommissioningComplete(): " + e.getMessage());
                                    }
                                });
            }

            @Override
            public void sendCommissioningError(String token, IResultCallback iResultCallback) {
                // Same check for a destroyed service as in the complete path.
                @Nullable CommissioningService commissioningService2 = commissioningService;
                if (commissioningService2 == null) {
                    if (iResultCallback != null) {
                        iResultCallback.onError("error", "service is destroyed");
                    }
                    return;
                }
                // Sends a fixed error code, then maps the task outcome onto iResultCallback the
                // same way as the complete path.
                commissioningService2
                        .sendCommissioningError(1000)
                        .addOnSuccessListener(
                                commissioningCompleteResponse -> {
                                    if (iResultCallback != null) {
                                        iResultCallback.onSuccess();
                                    }
                                })
                        .addOnFailureListener(
                                e -> {
                                    if (iResultCallback != null) {
                                        iResultCallback.onError("error", "commissioningServiceDelegate.sendCommissioningError: " + e.getMessage());
                                    }
                                });
            }
        }, commissioningServiceInfo);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering this class as the callback is what leads to onCommissioningRequested being
        // called.
        commissioningService = new CommissioningService.Builder(this).setCallback(this).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From now on, both delegate methods answer with the error "service is destroyed".
        commissioningService = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new StringBuilder().append("onStartCommand(): intent [%s] flags [%d] startId [%d]").append(intent).append(flags).append(startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
