/*
 * Implements MessageService on top of the home SDK's push instance. isPushEnabled answers from a
 * stored preference once PushSettings reports it loaded; otherwise it starts a status fetch whose
 * result goes to PushSettings.saveStatus. setPushEnabled relays the SDK's outcome to the caller's
 * callback.
 */
package com.tuya.smart.message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.message.api.MessageService;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.push.PushStatusBean;

import unnamed.PushHelper;
import unnamed.PushSettings;

public class MessageServiceImpl extends MessageService {

    public PushHelper pushHelper;
    @Override
    public boolean isPushEnabled() {
        if (PushSettings.isLoaded()) {
            // Only a stored value of exactly 1 counts as enabled; the default 0 and any other
            // value read as disabled.
            return PreferencesUtil.getInt("setting_push_status", 0) == 1;
        }
        // Status not known yet: fetch it in the background and report disabled for now
        ThingHomeSdk.getPushInstance().getPushStatus(new ITuyaResultCallback<PushStatusBean>() {
            @Override
            public void onSuccess(PushStatusBean result) {
                // A null result or an empty flag is ignored, and errors are dropped, so nothing is
                // saved and a later call fetches again. A non-numeric flag would make
                // Integer.valueOf throw inside this callback.
                if (result != null && !result.getIsPushEnable().isEmpty()) {
                    PushSettings.saveStatus(Integer.valueOf(result.getIsPushEnable()));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        return false;
    }

    @Override
    public void setPushEnabled(boolean enabled, final ITuyaDataCallback<Boolean> callback) {
        // callback is dereferenced on both paths without a null check, so callers must pass one.
        ThingHomeSdk.getPushInstance().setPushStatus(enabled, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pushHelper != null) {
            throw null;
        }
    }
}
