/*
 * Gives each device a fixed list of two operators, one for connect and one for preview, and lets
 * the base manager look them up by their ID string.
 */
package com.tuya.cameralib.sdk.operate.p2p;

import com.tuya.cameralib.sdk.operate.CamOperatorManager;
import com.tuya.smart.camera.camerasdk.operate.p2p.IP2POperator;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class P2PCamOperatorManager extends CamOperatorManager {

    private List<IP2POperator> mP2POperatorList = new ArrayList<>();

    public P2PCamOperatorManager(DeviceBean deviceBean) {
        super();

        mP2POperatorList.add(new P2PConnect(deviceBean));
        mP2POperatorList.add(new P2PPreview(deviceBean));
    }

    @Override
    protected IP2POperator findOperatorByID(String ID) {
        IP2POperator result = null;
        for (IP2POperator operator : mP2POperatorList) {
            if (operator.getID().equals(ID)) {
                result = operator;
                break;
            }
        }

        return result;
    }

}
