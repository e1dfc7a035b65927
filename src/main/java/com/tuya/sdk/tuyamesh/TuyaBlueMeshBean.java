/*
 * Extends the mesh bean with connection state: status, MAC, vendor id, a session key and the
 * device addresses already handed out. The copy constructor fills only the base fields.
 * getDeviceAddress both allocates and records an address, so repeated calls get different
 * addresses until the allocator returns -1.
 */
package com.tuya.sdk.tuyamesh;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.tuyamesh.blemesh.utils.BlueMeshUtils;
import com.calverex.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;
import java.util.List;

public class TuyaBlueMeshBean extends BlueMeshBean{


    private int status;

    private String macAdress;

    private int vendorId;

    private List<Integer> allocDeviceAddress;

    private byte[] sessionKey;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Stores a copy, so later changes to the caller's array don't alter the key; null clears it.
     */
    public void setSessionKey(byte[] sessionKey) {
        AppMethodBeat.i(30918);
        if (sessionKey != null) {
            this.sessionKey = sessionKey.clone();
        } else {
            this.sessionKey = null;
        }
        AppMethodBeat.o(30918);
    }

    /**
     * Returns a copy, so the stored key can't be changed through the result; null when no key is
     * set.
     */
    public byte[] getSessionKey() {
        AppMethodBeat.i(30919);
        byte[] key = sessionKey;
        byte[] keyCopy = key != null ? key.clone() : null;
        AppMethodBeat.o(30919);
        return keyCopy;
    }

    /**
     * Copies only mesh id, code, password, share flag, local key, name and pv. Status, MAC, vendor
     * id, session key and allocated addresses keep their defaults.
     */
    public TuyaBlueMeshBean(BlueMeshBean blueMeshBean) {
        AppMethodBeat.i(30920);
        setMeshId(blueMeshBean.getMeshId());
        setCode(blueMeshBean.getCode());
        setPassword(blueMeshBean.getPassword());
        setShare(blueMeshBean.isShare());
        setLocalKey(blueMeshBean.getLocalKey());
        setName(blueMeshBean.getName());
        setPv(blueMeshBean.getPv());
        AppMethodBeat.o(30920);
    }

    public TuyaBlueMeshBean() {

    }

    public int getDeviceAddress() {
        AppMethodBeat.i(30921);
        // The list of used addresses goes to the allocator and is null before the first success.
        // It is created here on that first success.
        int deviceAddress = BlueMeshUtils.allocDeviceAddress(allocDeviceAddress);
        if (deviceAddress != -1) {
            if (allocDeviceAddress == null) {
                allocDeviceAddress = new ArrayList<>();
            }
            allocDeviceAddress.add(deviceAddress);
            AppMethodBeat.o(30921);
            return deviceAddress;
        }
        AppMethodBeat.o(30921);
        return -1;
    }

}
