/*
 * Declares the model-layer contract for device control and extends IModel. Every operation returns
 * void and reports its outcome to an IResultCallback given as the last argument. The operations
 * cover data-point reads and publishes, raw sends, scene execution, and ZigBee group and scene
 * membership.
 */
package com.tuya.sdk.device.presenter;

import com.calverex.smart.android.mvp.model.IModel;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;

public interface IDevControlModel extends IModel {

    void getDp(String ret, IResultCallback callback);

    void queryCameraData(String json, IResultCallback callback);

    /**
     * This timeout is a long, while both publishDps overloads take an int timeout.
     */
    void gatewayRouterConfigExecute(int state, String protocolDps, String dpsPoList, long timeout, IResultCallback callback);

    void autoConfigExecute(String seq, String presetAll, String presetAdd, long timeout, IResultCallback callback);

    void send(String data, IResultCallback callback);

    void sendByLocal(String data, IResultCallback callback);

    /**
     * Unlike send and sendByLocal, this variant takes an int type alongside the data string.
     */
    void sendByCloud(String data, int type, IResultCallback callback);

    void queryDps(IResultCallback callback);

    void publishDps(String webToken, String deviceId, String dps, int timeout, IResultCallback callback);

    /**
     * This overload takes the same arguments as the one above, plus a cloudGW string.
     */
    void publishDps(String webToken, String deviceId, String dps, int timeout, String cloudGW, IResultCallback callback);

    void getInitiativeQueryDpsInfo(String uuid, List<String> dps, List<Integer> roles, IResultCallback callback);

    void sceneExecuteMqtt(String scene, IResultCallback callback);

    void getDpList(List<String> deviceIds, IResultCallback callback);

    void addZigBeeGroup(List<String> cids, String groupId, IResultCallback callback);

    void removeZigBeeGroup(List<String> cids, String groupId, IResultCallback callback);

    void addZigBeeScene(List<String> cids, String sdk, String sceneGroupName, IResultCallback callback);

    void removeZigBeeScene(List<String> cids, String sdk, String sceneGroupName, IResultCallback callback);

    void sendScene(String sdk, IResultCallback callback);
}
