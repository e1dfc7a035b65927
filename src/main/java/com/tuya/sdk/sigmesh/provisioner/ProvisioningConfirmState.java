/*
 * Sends a provisioning confirmation to a mesh device and waits for the device's own confirmation.
 * sendConfirm records the device bean and starts the confirm action, and a send failure goes to
 * the callback's onFail. Success arrives only through the listener from getNotifyListener, which
 * stores the device's confirmation on the bean's unprovisioned node and then calls onSuccess.
 * sendConfirm must run before that listener sees a type 5 PDU, because parsing writes into the
 * recorded bean.
 */
package com.tuya.sdk.sigmesh.provisioner;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.action.ProvisioningConfirmAction;
import com.tuya.sdk.sigmesh.listener.SigMeshNotifyListener;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.nio.ByteBuffer;

public class ProvisioningConfirmState {

    protected SigMeshSearchDeviceBean mCurrentSeachBean;
    private IProvisoningConfirmCallback mCallback;
    private SigMeshNotifyListener mNotifyListener;

    public ProvisioningConfirmState(IProvisoningConfirmCallback mCallback) {
        AppMethodBeat.i(34466);
        mNotifyListener = new SigMeshNotifyListener() {
            @Override
            public void onNotify(byte[] value) {
                AppMethodBeat.i(34515);
                // PDU type 5: provisioning confirmation from the device
                if (value[1] == 5) {
                    parseProvisioneeConfirmation(value);
                    // The confirmation is stored first, so the callback already finds it on the
                    // node.
                    mCallback.onSuccess(mCurrentSeachBean);
                }
                AppMethodBeat.o(34515);
            }
        };
        this.mCallback = mCallback;
        AppMethodBeat.o(34466);
    }

    public void sendConfirm(final SearchDeviceBean searchDeviceBean) {
        AppMethodBeat.i(34467);
        // The cast throws ClassCastException unless the bean is a SigMeshSearchDeviceBean.
        mCurrentSeachBean = (SigMeshSearchDeviceBean) searchDeviceBean;
        new ProvisioningConfirmAction(mCurrentSeachBean.getMacAdress(), new BlueMeshAction.IAction() {
            // Left empty because success is signalled only by the device's type 5 notification.
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {
                AppMethodBeat.i(34589);
                if (mCallback != null) {
                    mCallback.onFail(searchDeviceBean, "21008", "send confirm fail " + s);
                }
                AppMethodBeat.o(34589);
            }
        })
                .confirm(mCurrentSeachBean.getUnprovisionedMeshNode(), mCurrentSeachBean.getCapabilities(), "");
        AppMethodBeat.o(34467);
    }

    public SigMeshNotifyListener getNotifyListener() {
        return mNotifyListener;
    }

    private void parseProvisioneeConfirmation(byte[] data) {
        AppMethodBeat.i(34468);
        // Drops the first two bytes, where byte 1 is the PDU type, and keeps the rest; an 18-byte
        // notification gives the 16 bytes at positions 2 to 17.
        ByteBuffer buffer = ByteBuffer.allocate(data.length - 2);
        buffer.put(data, 2, buffer.limit());
        mCurrentSeachBean.getUnprovisionedMeshNode().setProvisioneeConfirmation(buffer.array());
        AppMethodBeat.o(34468);
    }

}
