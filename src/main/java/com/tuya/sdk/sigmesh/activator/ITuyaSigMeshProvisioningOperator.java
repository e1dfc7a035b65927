/*
 * Declares the step-by-step operations that drive provisioning and configuration of one SIG Mesh
 * device: connecting and logging in, the provisioning exchange, the configuration messages, and
 * reporting failure or finishing. The implementation in this document applies each step to the
 * device bean it is currently configuring, so a step only has a target once a device has been
 * taken from the queue.
 */
package com.tuya.sdk.sigmesh.activator;

import com.tuya.sdk.bluemesh.local.authkey.AuthKeyUUIDParser;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.ProvisioningCapabilities;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.sdk.sigmesh.listener.SigMeshNotifyListener;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

public interface ITuyaSigMeshProvisioningOperator {

    void sendControlPdu(ControlMessage message);
    /**
     * 获取单次配网开始时间，单位毫秒
     * @return
     */
    long getSingleConfigTime();
    /**
     * Returns the device being configured; in the activator this is null until the first device
     * has been taken from the queue.
     */
    SigMeshSearchDeviceBean getConfigCurrentBean();
    SigMeshNotifyListener getNotifyListenter();

    /**
     * 开始配网流程
     * @param searchDeviceBean
     */
    void doConnectAndLogin(SearchDeviceBean searchDeviceBean);

    /**
     * provisioningInvite
     */
    void doProvisioningInvite();

    /**
     * send public key
     */
    void doSendPublicKey(ProvisioningCapabilities capabilities);
    void doSendConfirm();
    void doSendRandomConfirm();
    void doSendData();
    void doReConnect();
    void doComposition();
    void doAddAppKey();
    void doBindModel();
    void doModelPublication();
    void doNetworkTransmit();
    /**
     * Reports a failure for the current device, using the code and message given.
     */
    void currentFail(String code, String msg);
    void doNext();
    /**
     * Finishes a device whose local configuration succeeded, pairing the searched bean with its
     * parsed auth key data.
     */
    void doSubLocalConfigSuccess(SearchDeviceBean searchDeviceBean, AuthKeyUUIDParser.AuthKeyUUIDBean authKeyUUIDBean);
    void stopLogin();
    void doRefreshCache();

    ConnectSigMesh getConnectSigMesh();
}
