package com.calverex.sdk.matterlib;

import android.content.Context;

import chip.devicecontroller.ChipDeviceController;
import chip.platform.AndroidChipPlatform;

import com.calverex.sdk.matter.bean.FabricInfo;

/**
 * Holds the app's one Matter device controller: made on first use, and made anew after a reset
 * (a commissioning closes the controller it used). Written from its callers.
 */
public final class MatterControllerHolder {

    private static final MatterControllerHolder INSTANCE = new MatterControllerHolder();

    private ChipDeviceController deviceController;
    /** The fabric the controller commissions into; no fabric parameters are given, so its id stays 0. */
    private final FabricInfo fabricInfo = new FabricInfo();
    /** The node id of the pairing in progress; 0 when none is. */
    private long nodeId;

    private MatterControllerHolder() {
    }

    public static MatterControllerHolder getInstance() {
        return INSTANCE;
    }

    public synchronized ChipDeviceController getDeviceController() {
        if (deviceController == null) {
            deviceController = new ChipDeviceController();
        }
        return deviceController;
    }

    /** Drops the held controller, so the next caller gets a new one. */
    public synchronized void resetController() {
        deviceController = null;
    }

    public FabricInfo getFabricInfo() {
        return fabricInfo;
    }

    public synchronized void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    /** The node id under commissioning, recorded before pairing starts. */
    public void setCommissioningNodeId(long nodeId) {
        setNodeId(nodeId);
    }

    public long getFabricId() {
        return fabricInfo.fabricId;
    }

    /** The controller's pointer to the device being commissioned under this node id. */
    public long getDevicePointer(long nodeId) {
        return getDeviceController().getDeviceBeingCommissionedPointer(nodeId);
    }

    /** The platform that the controller runs on, with its Bluetooth manager. */
    public AndroidChipPlatform getChipPlatform(Context context) {
        return AndroidChipPlatform.getInstance(context);
    }

    /** The compressed id of the given fabric, as the controller derives it from the fabric's root key. */
    public long getCompressedFabricId(long fabricId) {
        return getDeviceController().getCompressedFabricId();
    }

    /** This controller's own node id on its fabric. */
    public long getControllerNodeId() {
        return getDeviceController().getControllerNodeId();
    }
}
