package com.tuya.smart.android.blemesh;

import com.calverex.smart.android.blemesh.IMeshCommonControl;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * 对指定tuya ble mesh进行管理和控制接口
 * Management and control interface for specifying tuya ble mesh
 * @see IMeshCommonControl
 */
public interface ITuyaMeshControl extends IMeshCommonControl {

    /**
     * 通过局域网查询该mesh下所有子设备的控制dps状态，该方法查询时仅查询常用dp字段，
     * 此时该节点前已有的常用dps并没有被该dps覆盖，可以直接调用{@link IMeshCommonControl#publishDps(String, String, String, IResultCallback)}
     * 覆盖云端中已有的常用dps
     * Queries the status of the control dps for all the child devices under the mesh through the lan.
     * This method queries only the common DP fields when querying.
     * The dps data for each node is not overwritten by the previously used dps. You can call directly{@link IMeshCommonControl#publishDps}
     * @param callback 使用该callback进行回调
     *                 Callback with this callback
     */
    void queryAllStatusByLocal(IResultCallback callback);

    /**
     * Reads the given dp ids for the mesh over the lan; callback reports the result.
     */
    void getDataByDpIds(String meshId, List<Integer> dps, IResultCallback callback);

    /**
     * @see IMeshCommonControl#publishDps(String, String, String, IResultCallback)
     *
     */
    void publishDps(String meshId, String nodeId, DpsParseBean dpsBean, IResultCallback callback);

    /**
     * 发送transData。该lib发出的timedeltamillis已补齐时区
     * @param data
     * @param callback
     */
    void publishRawData(byte[] data, IResultCallback callback);

    /**
     * 广播一包数据
     * @param data
     * @param callback
     */
    void broadcastDps(String meshId, String data, IResultCallback callback);
}
