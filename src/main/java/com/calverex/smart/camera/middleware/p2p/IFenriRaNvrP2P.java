package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;

import java.util.List;

/**
 * The camera SDK's P2P link to a base station (NVR) and the sub-devices behind it
 * (IThingIPCCore.createNvrP2P).
 */
public interface IFenriRaNvrP2P {

    boolean isConnected();

    void connect(String devId, OperationDelegateCallBack callBack);

    void disConnect(OperationDelegateCallBack callBack);

    void destroyNvr(OperationDelegateCallBack callBack);

    /** Tells the station which sub-devices (by node id) the app shows. */
    void bindSubDevicesInfo(List<String> nodeIds, OperationDelegateCallBack callBack);

    void registerP2PStatusListener(AbsP2pCameraListener listener);

    void unRegisterP2PStatusListener(AbsP2pCameraListener listener);
}
