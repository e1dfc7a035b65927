package com.calverex.smart.android.blemesh;

import com.calverex.smart.scene.lib.util.PassThroughCallback;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * Lan pass-through service. devIdOrCid may carry a cid so requests are not bound to a NodeId.
 */
public interface IThingMeshService {

    /**
     * 原本的透传接口
     * @param meshId
     * @param devIdOrCid 要请求的设备id，主要用来发送请求时，填写cid，以多路复用，实现NodeId和Cid的解绑
     * @param packetType 数据包类型，仅能传type对应的传输方式，如j8、j16、j32
     * @param transferType 交互数据接口类型
     * @param data 设备的交互数据
     * @param resultCallback 回调
     */
    void passThroughByLocal(String meshId, String devIdOrCid, int packetType, int transferType, byte[] data, IResultCallback resultCallback);

    /** As above; the callback is given the device's answer. */
    void passThroughByLocal(String meshId, String devIdOrCid, int packetType, int transferType, byte[] data, PassThroughCallback callback);
}
