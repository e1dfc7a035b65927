/*
 * Sends a provisioning invite to a mesh device and reports the capabilities the device answers
 * with. provisioningInvite records the bean and starts the invite action, and a send failure goes
 * to onFail. The reply arrives through the listener from getNotifyListener, which parses a type 1
 * PDU into ProvisioningCapabilities and passes it to onSuccess with the recorded bean. A
 * capabilities notification that comes before any invite is dropped, because the bean is still
 * null.
 */
package com.tuya.sdk.sigmesh.provisioner;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.sigmesh.action.ProvisioningInviteAction;
import com.tuya.sdk.sigmesh.bean.ProvisioningCapabilities;
import com.tuya.sdk.sigmesh.listener.SigMeshNotifyListener;
import com.tuya.sdk.sigmesh.util.SigMeshUtil;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;

public class ProvisioningInviteState {

    protected SearchDeviceBean mCurrentSeachBean;
    private IProvisoningInviteCallback mCallback;
    private SigMeshNotifyListener mNotifyListener;

    public ProvisioningInviteState(IProvisoningInviteCallback mCallback) {
        AppMethodBeat.i(34539);
        mNotifyListener = new SigMeshNotifyListener() {
            @Override
            public void onNotify(byte[] value) {
                AppMethodBeat.i(34493);
                // PDU type 1: provisioning capabilities from the device
                if (value[1] == 1) {
                    // Parsing runs before the null checks, so a type 1 PDU is parsed even when
                    // nothing will be reported.
                    ProvisioningCapabilities provisioningCapabilities = SigMeshUtil.parseProvisioningCapabilities(value);
                    if (mCallback != null && mCurrentSeachBean != null) {
                        mCallback.onSuccess(mCurrentSeachBean, provisioningCapabilities);
                    }
                }
                AppMethodBeat.o(34493);
            }
        };
        this.mCallback = mCallback;
        AppMethodBeat.o(34539);
    }

    public void provisioningInvite(final SearchDeviceBean searchDeviceBean) {
        AppMethodBeat.i(34540);
        // Recorded before the invite is sent, so the reply always finds the bean.
        mCurrentSeachBean = searchDeviceBean;
        new ProvisioningInviteAction(searchDeviceBean.getMacAdress(), new BlueMeshAction.IAction() {
            // Empty: only the type 1 notification counts as success.
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {
                AppMethodBeat.i(34563);
                if (mCallback != null) {
                    mCallback.onFail(searchDeviceBean, "21002", "invite fail " + s);
                }
                AppMethodBeat.o(34563);
            }
        }).invite();
        AppMethodBeat.o(34540);
    }

    public SigMeshNotifyListener getNotifyListener() {
        return mNotifyListener;
    }
}
