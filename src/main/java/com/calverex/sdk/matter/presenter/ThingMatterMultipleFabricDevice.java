/*
 * Reads and changes the fabrics of one home device. Each call looks the device up in the Matter
 * device cache, asks the controller for a session with its node, and then uses the operational
 * credentials cluster on endpoint 0. A device missing from the cache, a failed connection and a
 * failed cluster call all report 3005, with the exception message where there is one. The private
 * Connected interface carries a session's outcome from connect back to each public method.
 */
package com.calverex.sdk.matter.presenter;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ChipStructs;
import chip.devicecontroller.GetConnectedDeviceCallbackJni;

import com.calverex.sdk.matterlib.MatterControllerHolder;
import com.calverex.sdk.matterlib.MatterDeviceCache;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sdk.bean.ThingMatterDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * One Matter device of the home shared with other fabrics: its fabrics are read and removed
 * through its operational credentials cluster, over a session the controller opens to its node.
 */
public class ThingMatterMultipleFabricDevice implements IThingMatterMultipleFabricDevice {
    /**
     * One code for a device missing from the cache, a failed connection and a failed cluster call.
     */
    private static final String ERROR_CONNECT = "3005";
    private final String devId;

    public ThingMatterMultipleFabricDevice(String devId) {
        this.devId = devId;
    }

    /** Whether the device is a Matter device that this controller commissioned. */
    @Override
    public boolean checkPipelineAvailable() {
        // True only when the cache holds a Matter bean for this id.
        return MatterDeviceCache.getInstance().getMatterDeviceBean(devId) != null;
    }

    @Override
    public void sendEnhancedCommissioningCommand(boolean useNetworkInfo, IThingMultipleFabricCallback callback) {
        // Once a session opens this reports 3035 and sends no command; a connection failure is
        // passed on as it is.
        connect(new Connected() {
            @Override
            public void onConnected(long devicePointer) {
                callback.onError("3035", "The controller cannot open a commissioning window");
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    @Override
    public void removeFabric(int fabricIndex, IThingDataCallback<Integer> callback) {
        connect(new Connected() {
            @Override
            public void onConnected(long devicePointer) {
                // The status code from the device is passed on as it is, even when it is not zero;
                // the returned index and debug text are not used.
                new ChipClusters.OperationalCredentialsCluster(devicePointer, 0).removeFabric(
                        new ChipClusters.OperationalCredentialsCluster.NOCResponseCallback() {
                            @Override
                            public void onSuccess(Integer statusCode, Optional<Integer> index, Optional<String> debugText) {
                                callback.onSuccess(statusCode);
                            }

                            @Override
                            public void onError(Exception error) {
                                // A cluster error carries 3005 with the exception's message, which
                                // may be null.
                                callback.onError(ERROR_CONNECT, error.getMessage());
                            }
                        }, fabricIndex);
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    @Override
    public void readFabrics(IThingDataCallback<List<OperationalFabricInfo>> callback) {
        connect(new Connected() {
            @Override
            public void onConnected(long devicePointer) {
                new ChipClusters.OperationalCredentialsCluster(devicePointer, 0).readFabricsAttribute(
                        new ChipClusters.OperationalCredentialsCluster.FabricsAttributeCallback() {
                            @Override
                            public void onSuccess(List<ChipStructs.OperationalCredentialsClusterFabricDescriptor> value) {
                                // The controller's own fabric id, used to mark which of the
                                // device's fabrics belongs to this app.
                                long ownFabricId = MatterControllerHolder.getInstance().getFabricId();
                                List<OperationalFabricInfo> fabrics = new ArrayList<>();
                                for (ChipStructs.OperationalCredentialsClusterFabricDescriptor descriptor : value) {
                                    OperationalFabricInfo info = new OperationalFabricInfo();
                                    info.label = descriptor.label;
                                    // A missing fabric index becomes 0.
                                    info.fabricIndex = descriptor.fabricIndex == null ? 0 : descriptor.fabricIndex;
                                    // A missing fabric id is never current; with the controller on
                                    // fabric 1, a descriptor whose fabric id is 1 is marked
                                    // current and all others are not.
                                    info.isCurrent = descriptor.fabricID != null && descriptor.fabricID == ownFabricId;
                                    fabrics.add(info);
                                }
                                // Entries keep the device's order; an empty attribute gives an
                                // empty list.
                                callback.onSuccess(fabrics);
                            }

                            @Override
                            public void onError(Exception error) {
                                callback.onError(ERROR_CONNECT, error.getMessage());
                            }
                        });
            }

            @Override
            public void onError(String code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /**
     * connect reports to one of these: a device pointer to build clusters on, or an error code and
     * message.
     */
    private interface Connected {
        void onConnected(long devicePointer);

        void onError(String code, String message);
    }

    private void connect(Connected connected) {
        ThingMatterDeviceBean bean = MatterDeviceCache.getInstance().getMatterDeviceBean(devId);
        // A device unknown to the cache fails before the controller is asked.
        if (bean == null) {
            connected.onError(ERROR_CONNECT, "Not a Matter device of this controller: " + devId);
            return;
        }
        ChipDeviceController controller = MatterControllerHolder.getInstance().getDeviceController();
        // The node id stored in the cached bean picks the session; the pointer handed back is what
        // the clusters are built on.
        controller.getConnectedDevicePointer(bean.getNodeId(), new GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long devicePointer) {
                connected.onConnected(devicePointer);
            }

            @Override
            public void onConnectionFailure(long nodeId, Exception error) {
                // The failed node id is not used; only the message is passed on with 3005.
                connected.onError(ERROR_CONNECT, error.getMessage());
            }
        });
    }
}
