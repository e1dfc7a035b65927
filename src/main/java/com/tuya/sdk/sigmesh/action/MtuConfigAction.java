/*
 * Requests an MTU for one device through the inherited BLE call and relays the outcome to an
 * optional callback.
 */
package com.tuya.sdk.sigmesh.action;

import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;

public class MtuConfigAction extends BlueMeshAction {
    private String mMac;
    private int mMtu;
    private IMtuAction mAction;

    public MtuConfigAction(String mac, int mtu, IMtuAction action) {
        mMac = mac;
        mMtu = mtu;
        mAction = action;
    }

    public void configMtu() {
        configMtu(mMac, mMtu, new BleMtuResponse() {
            @Override
            public void onResponse(int code, Integer data) {
                // With no callback the result is dropped.
                if (mAction != null) {
                    // Only code 0 counts as success and passes on the size returned by the BLE
                    // layer; any other code reports failure "15001".
                    if (code == 0)
                        mAction.onSuccess(data);
                    else
                        mAction.onFailure("15001", "request mtu fail");
                }
            }
        });
    }


    public interface IMtuAction {
        void onSuccess(Integer mtuSize);

        void onFailure(String code, String error);
    }
}
