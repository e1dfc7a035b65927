package com.tuya.smart.android.blemesh.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

/**
 * R is the function tag type passed back through every BusinessResultListener.
 */
public interface ITuyaBlueMeshBusiness<R> {
    /**
     * 获取用户当前用户蓝牙mesh固件升级列表
     * Gets the currently used Bluetooth mesh firmware upgrade list
     * @param meshId
     * @param businessResultListener
     */
    void meshFirmwareUpgradeCheck(String meshId, BusinessResultListener<ArrayList<UpgradeInfoBean>, R> businessResultListener);

    /**
     * 获取用户的蓝牙mesh列表
     * Gets the user's blue-mesh list
     * @param homeId
     * @param businessResultListener
     */
    void getMeshList(long  homeId, BusinessResultListener<ArrayList<BlueMeshBean>, R> businessResultListener);
    /**
     * Sig mesh counterpart of getMeshList, returning SigMeshBean entries for the home.
     */
    void getSigMeshList(long homeId, BusinessResultListener<ArrayList<SigMeshBean>, R> businessResultListener);
}
