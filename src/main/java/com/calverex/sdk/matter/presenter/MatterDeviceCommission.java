/*
 * Drives commissioning of a device through the shared ChipDeviceController. The Wi-Fi, Thread and
 * address-based entry points install a fresh controller listener, start the controller, and
 * continue after a successful attestation. Controller events become numeric error codes or
 * completion calls on the app's ICompletionListener. The single enum instance holds that listener,
 * and each listener set receives at most one onError or onCommissioningComplete, because either
 * one clears it. A successful network connect response is parsed into an IpAddressResponse, kept
 * until the next run starts. Helpers also write an access-control entry through chained cluster
 * callbacks and write the app name as the fabric label.
 */
package com.calverex.sdk.matter.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import chip.devicecontroller.AttestationInfo;
import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.devicecontroller.DeviceAttestationDelegate;
import chip.devicecontroller.NetworkCredentials;
import chip.devicecontroller.qv0;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.matter.api.ICompletionListener;
import com.calverex.sdk.matter.util.RecordPairLog;
import com.calverex.sdk.matterlib.ActivatorStateHolder;
import com.calverex.sdk.matterlib.ClusterFetcher;
import com.calverex.sdk.matterlib.IpAddressResponse;
import com.calverex.sdk.matterlib.IpAddressValidator;
import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.sdk.matterlib.NodeAddressBuilder;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MainThreadPoster;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.network.FenriRaNetWork;

import java.util.List;
import java.util.Optional;

@RequiresApi
public enum MatterDeviceCommission {
    INSTANCE;

    private static final String TAG = "thing_matter CommissionDevice";
    /**
     * Addresses parsed from the latest successful connect response; cleared whenever a new
     * controller listener is built, so it only reflects the current or most recent run.
     */
    private IpAddressResponse ipAddressResponse;
    private ChipDeviceController.CompletionListener mCompletionListener;
    /**
     * Checked for null before every use, since controller callbacks can arrive after it has been
     * cleared.
     */
    private ICompletionListener completionListener;

    public void setCompletionListener(ICompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * Every error is logged, but only the first one after a listener is set reaches that listener;
     * the listener is then dropped, so later errors in the same run are only logged.
     */
    final void activeError(String code, String err) {
        L.e(TAG, "activeError errorCode: " + code + " errorMsg" + err);
        if (completionListener != null) {
            completionListener.onError(code, err);
            completionListener = null;
        }
    }

    /**
     * Writes an access control entry for the given subject on the device.
     */
    public void accessControlACL(long deviceId, long subjectId, ChipClusters.DefaultClusterCallback defaultClusterCallback) {
        L.i(TAG, "start activator thread sub device");
        L.i(TAG, "thread sub device nodeId is: " + deviceId);
        // This fabric id is used for the Operational Credentials lookup here and, through
        // FabricIndexReader, for the Access Control lookup later.
        long fabricId = MatterControllerHolder.getInstance().getFabricInfo().fabricId;

        // Starts the chain FabricIndexReader, then AccessControlIndexCallback, then
        // AccessControlWriteCallback. The passed callback hears only about the final write or a
        // missing Operational Credentials cluster; other failures go to activeError.
        ClusterFetcher.INSTANCE.getOperationalCredentialsCluster(fabricId, deviceId, new FabricIndexReader(this, fabricId, deviceId, subjectId, defaultClusterCallback));
    }

    /**
     * Commission device.
     *
     * @param networkCredentials {@link NetworkCredentials}
     * @param nodeId             device node id
     */
    public void commissionDevice(NetworkCredentials networkCredentials, long nodeId) {
        // The activator status is not set here: startCommissionDevice sets it before calling in,
        // while startThreadSubDevCommissionDevice does not.
        try {
            ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();

            if (null == controller) {
                activeError("3005", "DeviceController is illegal");
                return;
            } else {
                // The new wrapper replaces any earlier listener on the shared controller and
                // clears the previous IP result before the run begins.
                controller.setCompletionListener(getWrapCommissionListener());
            }
            L.i(TAG, " start connecting device ... " + "nodeId: " + nodeId + "");
            controller.commissionDevice(nodeId,
                    null,
                    networkCredentials, new DeviceAttestationDelegate.DeviceAttestationCompletionCallback() {
                        @Override
                        public void onDeviceAttestationCompleted(long devicePtr, long deviceId, AttestationInfo attestationInfo, int errorCode) {
                            // With no app listener there is nothing to report to, so the callback
                            // returns and commissioning is not continued from here.
                            if (completionListener == null) {
                                return;
                            }
                            if (errorCode != 0) {
                                L.i(TAG, "device attestation failed: " + nodeId);
                                // Copied to a final local so the runnable calls the listener
                                // present now, even if the field is cleared before it runs; the
                                // listener is not cleared and continueCommissioning is not called
                                // on this path.
                                final ICompletionListener listener = completionListener;
                                ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDeviceAttestationFailed(devicePtr, deviceId, errorCode);
                                    }
                                });
                            } else {
                                L.i(TAG, "device attestation success: " + nodeId);
                                // On success the continue call is posted to the main thread
                                // instead of being made inside the controller callback.
                                MainThreadPoster.INSTANCE.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        controller.continueCommissioning(deviceId, true);
                                    }
                                });
                            }
                        }

                    }, 600);
        } catch (Exception e) {
            L.w(TAG, "commission fail: ", e);
            // The exception text is checked only to pick a log line; every exception, matched or
            // not, ends in error 3005.
            if (e.toString().contains("0x00000003")) {
                L.w(TAG, "commissionDevice duplicate invoke");
            }
            activeError("3005", "Device commission failed");
        }
    }

    /***
     * continueCommissioning
     */
    public void continueCommissioning(long deviceId, boolean continueFlag) {
        // A missing controller and an exception thrown by the controller both report 3053;
        // continueFlag is passed to the controller unchanged.
        try {
            L.i(TAG, "continue commissioning " + continueFlag);
            ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();
            if (controller != null) {
                controller.continueCommissioning(deviceId, continueFlag);
            } else {
                L.w(TAG, "ChipDeviceController is empty , continue commissioning after attestation failure exception");
                activeError("3053", "ChipDeviceController is empty!");
            }
        } catch (Exception e) {
            L.w(TAG, "continue commissioning after attestation failure exception: ", e);
            activeError("3053", e.toString());
        }
    }

    /**
     * get ipAddressResponse from ChipDeviceController.CompletionListener
     *
     * @return IpAddressResponse
     */
    public IpAddressResponse getIpAddressResponse() {
        // Null until a run gets a successful connect response with parsable addresses, and null
        // again after each new listener is built.
        return ipAddressResponse;
    }

    /**
     * Commission Device's completion listener.
     *
     * @return CompletionListener
     */
    public ChipDeviceController.CompletionListener getWrapCommissionListener() {
        // Resetting both fields first means a failed or empty parse in this run leaves
        // ipAddressResponse null, not the previous device's addresses.
        ipAddressResponse = null;
        mCompletionListener = null;
        return mCompletionListener = new ChipDeviceController.CompletionListener() {
            @Override
            public void onConnectDeviceComplete() {
                L.i(TAG, "onConnectDeviceComplete ");
            }

            @Override
            public void onStatusUpdate(int status) {
                L.i(TAG, "onStatusUpdate " + status);
            }

            @Override
            public void onPairingComplete(int errorCode) {
                L.i(TAG, "onPairingComplete " + errorCode);
                // Only a nonzero code is reported here; success is reported later through
                // onCommissioningComplete.
                if (errorCode != 0) {
                    activeError("3005", "Device pairing failed");
                }
            }

            @Override
            public void onPairingDeleted(int errorCode) {
                L.i(TAG, "onPairingDeleted :" + errorCode);
                // Any pairing deletion is reported as a cancel, whatever its errorCode.
                activeError("3031", "pair cancel");
            }

            @Override
            public void onCommissioningComplete(long nodeId, int errorCode) {
                // The stored node id is reset to 0 for every outcome, before the code is checked.
                MatterControllerHolder.getInstance().setNodeId(0L);
                L.i(TAG, "onCommissioningComplete code：" + errorCode + " ," + "nodeId is: " + nodeId);
                if (errorCode == 0) {
                    // The app listener is notified and cleared before the controller is fetched,
                    // so a missing controller below reaches activeError with no listener and is
                    // only logged.
                    if (completionListener != null) {
                        completionListener.onCommissioningComplete(nodeId, errorCode);
                        completionListener = null;
                    }
                    try {
                        ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();

                        if (null == controller) {
                            activeError("3005", "DeviceController is illegal");
                            return;
                        }
                        // The shared controller is closed only after a successful commissioning;
                        // the failure branches leave it open.
                        controller.close();
                    } catch (Throwable tr) {
                        L.w(TAG, "Commissioning complete close exception " + tr);
                    }
                } else if (errorCode == 172) {
                    activeError("3055", " continue commissioning cancel");
                } else {
                    L.e(TAG, "matter device commissioning failed.");
                    activeError("3005", "Device commission failed ");
                }
            }

            @Override
            public void onNotifyChipConnectionClosed() {
                L.i(TAG, "onNotifyChipConnectionClosed");
                // Reported as an error in every case; after a successful run has cleared the
                // listener, this is only logged.
                activeError("3030", "chip connection closed");
            }

            @Override
            public void onCloseBleComplete() {
                L.i(TAG, "onCloseBleComplete");
            }

            @Override
            public void onError(Throwable throwable) {
                L.i(TAG, "onError :" + throwable.getMessage());
                activeError("3013", throwable.getMessage());
            }

            @Override
            public void onOpCSRGenerationComplete(byte[] bytes) {

            }

            @Override
            public void onReadCommissioningInfo(int vendorId, int productId, int wifiEndpointId, int threadEndpointId) {
                L.i(TAG, "onReadCommissioningInfo vendorId：" + vendorId + ", productId is: " + productId);
                L.i(TAG, "onReadCommissioningInfo wifiEndpointId：" + wifiEndpointId + " , threadEndpointId is: " + threadEndpointId);
            }

            /**
             * On success, parses the device IP addresses from the debug text.
             */
            @Override
            public void onConnectNetworkResponse(long deviceId, int errorCode, String debugErrorText) {
                L.i(TAG, "onConnectNetworkResponse nodeId：" + deviceId + ", networkStatus is: " + errorCode + " debugText=" + debugErrorText);
                // Parsing runs only for a zero code with non-empty text; otherwise
                // ipAddressResponse stays null for this run.
                if (errorCode == 0 && !TextUtils.isEmpty(debugErrorText)) {
                    parseDebugTextToIpAddress(deviceId, debugErrorText);
                }
            }

            @Override
            public void onCommissioningStatusUpdate(long nodeId, String stage, int errorCode) {
                L.i(TAG, "onCommissioningStatusUpdate nodeId：" + nodeId + ", stage is: " + stage + " errorCode=" + errorCode);

                // A nonzero code records its stage and code in RecordPairLog, overwriting earlier
                // values, so only the last failing stage is kept.
                if (errorCode != 0) {
                    RecordPairLog.INSTANCE.underErrorCode = Integer.toString(errorCode);
                    RecordPairLog.INSTANCE.underErrorMsg = stage;
                }

                // Only this stage with a zero code is forwarded, and only while a listener is
                // still set.
                if (errorCode == 0 && TextUtils.equals(stage, "ThreadNetworkEnable") && completionListener != null) {
                    completionListener.onThreadNetworkEnable(nodeId, stage);
                }
            }
        };
    }

    private void parseDebugTextToIpAddress(long deviceId, String debugErrorText) {
        try {
            List<String> array = JSON.parseArray(debugErrorText, String.class);
            if (null == array || array.isEmpty()) {
                return;
            }
            String ipv4 = null;
            String ipv6 = null;
            // Shared across entries and overwritten by each one, so the stored port comes from the
            // last entry.
            int port = 0;
            for (String item : array) {
                //The part after the last colon is the port number, and the port number must be an integer
                item = item.trim();
                // Splitting at the last colon keeps IPv6 colons in the address: for
                // "[fe80::1]:5540" the index is 9, which gives port 5540 and address "[fe80::1]".
                int index = item.lastIndexOf(':');
                int len = item.length();
                if (index < 0 || index == len - 1) {
                    //If no colon is included, or if the colon is the last character, there is an error
                    L.w(TAG, "onConnectNetworkResponse: illegal ip format.");
                    // One malformed entry stops the whole parse and discards any addresses found
                    // in earlier entries.
                    return;
                }
                try {
                    port = Integer.parseInt(item.substring(index + 1, len));
                } catch (Throwable tr) {
                    L.w(TAG, "onConnectNetworkResponse: illegal port format.");
                    return;
                }

                String ip = item.substring(0, index);
                // When several entries hold IPv4 (or IPv6) addresses, the last one of each family
                // is kept.
                if (IpAddressValidator.isIpv4Address(ip)) {
                    ipv4 = ip;
                } else {
                    // Brackets around an IPv6 literal are stripped before validation; an address
                    // that passes neither check is skipped, but its port still replaces the stored
                    // one.
                    if (ip.charAt(0) == '[' && ip.endsWith("]")) {
                        ip = ip.substring(1, ip.length() - 1);
                    }
                    if (IpAddressValidator.isIpv6Address(ip)) {
                        ipv6 = ip;
                    }
                }
            }
            // A response is stored if at least one family was found; the other family stays null.
            if (!TextUtils.isEmpty(ipv4) || !TextUtils.isEmpty(ipv6)) {
                long fabricId = MatterControllerHolder.getInstance().getFabricInfo().fabricId;
                // The node address combines the compressed id of the current fabric with the
                // device id.
                String nodeId = NodeAddressBuilder.buildAddress(MatterControllerHolder.getInstance().getCompressedFabricId(fabricId), deviceId);
                ipAddressResponse = new IpAddressResponse(nodeId,
                        ipv4, ipv6, port);
                L.i(TAG, "onConnectNetworkResponse: " + ipAddressResponse);
            }
        } catch (Throwable tr) {

        }
    }

    /**
     * start commission Device
     *
     * @param ssid            wifi ssid
     * @param password        wifi password
     * @param deviceNodeId    deviceNodeId
     */
    public void startCommissionDevice(String ssid, String password, long deviceNodeId) {
        // An empty SSID is rejected with 3013 before any state changes; the password is passed
        // through as given.
        if (TextUtils.isEmpty(ssid)) {
            activeError("3013", "ssid cannot be empty");
            return;
        }
        // The status is set before the controller is fetched, so it reads as started even if
        // commissionDevice then fails with 3005.
        ActivatorStateHolder.activatorStatus = ActivatorStateHolder.STATUS_COMMISSION_START;
        L.i(TAG, "[PAIR_MATTER_ ] current activator status is: " + ActivatorStateHolder.activatorStatus);
        commissionDevice(NetworkCredentials.forWiFi(new NetworkCredentials.WiFiCredentials(ssid, password)),
                deviceNodeId);
    }

    /**
     * Commission a Thread sub device
     *
     * @param hex          Thread dataset as a hex string
     * @param deviceNodeId deviceNodeId
     */
    public void startThreadSubDevCommissionDevice(String hex, long deviceNodeId) {
        // Unlike the Wi-Fi path, an empty dataset returns with no error reported and no activator
        // status change.
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        // The hex dataset string becomes raw bytes for the Thread credentials.
        byte[] datasetBytes = HexUtil.hexStringToBytes(hex);
        commissionDevice(NetworkCredentials.forThread(new NetworkCredentials.ThreadCredentials(datasetBytes)),
                deviceNodeId);
    }

    /**
     * pair Device with Address
     *
     * @param nodeId        Device node id
     * @param address       Device address
     * @param setupPinCode  pin Code set up
     * @param discriminator discriminator
     * @param timeoutMillis timeoutMillis
     */
    public void pairDeviceAddress(Long nodeId, String address, int setupPinCode, int discriminator, long timeoutMillis) {
        // Same flow as commissionDevice, but it starts from a known network address, and any
        // Throwable, not only an Exception, is reported as 3005.
        try {
            ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();

            if (null == controller) {
                activeError("3005", "DeviceController is illegal");
                return;
            } else {
                controller.setCompletionListener(getWrapCommissionListener());
            }
            // On this path the status is set only after a controller was found and the listener
            // installed.
            ActivatorStateHolder.activatorStatus = ActivatorStateHolder.STATUS_COMMISSION_START;
            L.i(TAG, "[PAIR_MATTER_ ] current activator status is: " + ActivatorStateHolder.activatorStatus);
            controller.pairDeviceWithAddress(nodeId, address, setupPinCode, discriminator, timeoutMillis,
                    null, new DeviceAttestationDelegate.DeviceAttestationCompletionCallback() {
                        @Override
                        public void onDeviceAttestationCompleted(long devicePtr, long deviceId, AttestationInfo attestationInfo, int errorCode) {
                            // Same attestation handling as commissionDevice: with no listener
                            // nothing continues, a failure goes to the listener on the executor,
                            // and success continues on the main thread.
                            if (completionListener == null) {
                                return;
                            }
                            if (errorCode != 0) {
                                L.i(TAG, "device attestation failed: " + String.valueOf(nodeId));
                                final ICompletionListener listener = completionListener;
                                ThingExecutor.getInstance().excutorCallerRunsPolicy(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDeviceAttestationFailed(devicePtr, deviceId, errorCode);
                                    }
                                });
                            } else {
                                L.i(TAG, "device attestation success: " + String.valueOf(nodeId));
                                MainThreadPoster.INSTANCE.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        controller.continueCommissioning(deviceId, true);
                                    }
                                });
                            }
                        }

                    }, 600);
        } catch (Throwable tr) {
            L.w(TAG, "pair device address with device attestation exception: ", tr);
            activeError("3005", "Device commission failed");
        }

    }

    /**
     * Write the app name into the fabric label
     *
     * @param deviceId deviceId
     */
    public void setFabricName(long deviceId) {
        // Without an app name nothing is written and nothing is reported.
        String appName = ThingUtil.getApplicationName(FenriRaNetWork.getAppContext());
        if (!TextUtils.isEmpty(appName)) {
            L.i(TAG, "start set fabric name: " + appName);
            long fabricId = MatterControllerHolder.getInstance().getFabricInfo().fabricId;
            ClusterFetcher.INSTANCE.getOperationalCredentialsCluster(fabricId, deviceId,
                    new ClusterFetcher.ClusterCallback<ChipClusters.OperationalCredentialsCluster>() {
                        @Override
                        public void onClusterReady(@Nullable ChipClusters.OperationalCredentialsCluster cluster) {
                            // A null cluster is ignored; both requests below report only to the
                            // log.
                            if (cluster != null) {
                                cluster.updateFabricLabel(new ChipClusters.OperationalCredentialsCluster.NOCResponseCallback() {
                                    @Override
                                    public void onError(Exception ex) {
                                        L.w(TAG, "set fabric name onError: ", ex);
                                    }

                                    @Override
                                    public void onSuccess(Integer statusCode,
                                                          Optional<Integer> fabricIndex,
                                                          Optional<String> debugText) {
                                        L.i(TAG, "set fabric name onSuccess: " + appName
                                                + " fabricIndex=" + fabricIndex + " statusCode=" + statusCode + " debugText=" + debugText);
                                    }
                                }, appName);
                                // Sent right after the label update without waiting for its
                                // result, so the logged fabric list may or may not show the new
                                // label.
                                cluster.readFabricsAttribute(new ChipClusters.OperationalCredentialsCluster.FabricsAttributeCallback() {
                                    @Override
                                    public void onSuccess(List<ChipStructs.OperationalCredentialsClusterFabricDescriptor> value) {
                                        L.i(TAG, "readFabricsAttribute onSuccess: " + value);
                                    }

                                    @Override
                                    public void onError(Exception ex) {
                                        L.w(TAG, "readFabricsAttribute onError: " + ex);
                                    }

                                    @Override
                                    public void onSubscriptionEstablished() {
                                        qv0.a(this);
                                    }
                                });
                            }
                        }
                    });
        }
    }
}
