/*
 * Turns off family push for installs still on the old push setting by asking the home SDK to
 * disable PushType.PUSH_FAMILY. It returns early when the pack config enables the new push
 * setting.
 */
package com.tuya.smart.message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.calverex.smart.sdk.bean.push.PushType;

import com.calverex.smart.thingpackconfig.PackConfig;

public class MessageManagerPipeline extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        if (PackConfig.getBoolean("is_new_push_setting", false)) {
            return;
        }
        // The preference defaults to true, so an install that never stored it is treated as
        // enabled and gets the disable call.
        boolean isOldPushSettingEnable = PreferencesUtil.getBoolean("nodisturb_switch_family", true);
        if (!isOldPushSettingEnable) {
            return;
        }
        ThingHomeSdk.getPushInstance().setPushStatusByType(PushType.PUSH_FAMILY, false, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                L.e("MessageManagerPipeline", "setPushStatusByType Success:" + result);
                // Storing false only after success makes later runs return early; after an error
                // the preference stays true, so the next run tries again.
                PreferencesUtil.set("nodisturb_switch_family", false);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.e("MessageManagerPipeline", "setPushStatusByType err:" + errorMsg);
            }
        });
    }
}
