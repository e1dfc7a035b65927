/*
 * Keeps one connect operator and one preview operator for a device and finds them by ID.
 */
package com.tuya.smart.camera.camerasdk.operate.p2p;

import com.tuya.smart.camera.camerasdk.operate.CamOperatorManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class P2PCamOperatorManager extends CamOperatorManager {

    private List<IP2POperator> mP2POperatorList;

    public P2PCamOperatorManager(DeviceBean deviceBean) {
        mP2POperatorList = new ArrayList<>();
        mP2POperatorList.add(new P2PConnect(deviceBean));
        mP2POperatorList.add(new P2PPreview(deviceBean));
    }

    @Override
    public IP2POperator findOperatorByID(String id) {
        IP2POperator localOperator = null;
        // Linear scan that returns the first operator whose getID equals id, or null when none
        // match. Because the IDs are class names, each operator here has a distinct one.
        for (IP2POperator operator : mP2POperatorList) {
            if (operator.getID().equals(id)) {
                localOperator = operator;
                break;
            }
        }
        return localOperator;
    }
}
