/*
 * Adapts an ActionResponse of Boolean to a FilePushManager.Callback. On success it passes the
 * result on and drops the entries under key from both of the manager's response maps. On error it
 * sends a map with code and msg and leaves the maps untouched.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tuya.sdk.ble.core.protocol.api.ActionResponse;
import com.calverex.smart.android.common.utils.L;

class FilePushManager$2 implements ActionResponse<Boolean> {
    String key;

    FilePushManager manager;

    FilePushManager.Callback callback;

    @Override
    public void onSuccess(Boolean result) {
        L.e("FileDownManager", "onSuccess:" + result);
        if (callback != null) {
            callback.onSuccess(result);
        }
        // Only the maps are null-checked, so manager must be set before onSuccess runs.
        if (manager.responses != null) {
            manager.responses.remove(key);
        }
        if (manager.progressResponses != null) {
            manager.progressResponses.remove(key);
        }
    }

    @Override
    public void onError(int code, String error) {
        L.e("FileDownManager", "onError code:"+code + ", msg: " + error);
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("code", code);
        writableMap.putString("msg", error);
        if (callback != null) {
            callback.onError(writableMap);
        }
    }
}
