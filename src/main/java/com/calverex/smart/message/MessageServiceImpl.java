/*
 * Answers whether messages are supported from the push status cached in preferences. Once
 * PushStatusUtils reports that the status has been requested, the stored setting_push_status value
 * decides, and 1 means supported. Before that, the status is fetched asynchronously and saved, and
 * the call returns false, so the first answer can differ from later ones.
 */
package com.calverex.smart.message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.message.api.MessageService;
import com.calverex.smart.message.base.utils.PushStatusUtils;
import com.calverex.smart.sdk.bean.push.PushStatusBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class MessageServiceImpl extends MessageService {


    @Override
    public boolean isMessageSupported() {
        if (PushStatusUtils.isPushStatusRequested()) {
            // A missing preference reads as 0, which counts as unsupported; e.g. a stored 1 gives
            // true and 2 gives false.
            int pushMessage = PreferencesUtil.getInt("setting_push_status", 0);
            return pushMessage == 1;
        } else {
            // Not fetched yet: request it in the background and report false for now
            ThingHomeSdk.getPushInstance().getPushStatus(new IThingResultCallback<PushStatusBean>() {
                @Override
                public void onSuccess(PushStatusBean pushStatusBean) {
                    // A null or empty isPushEnable is skipped so Integer.valueOf never sees it; a
                    // non-numeric value would still throw.
                    if (pushStatusBean != null && pushStatusBean.getIsPushEnable() != null
                            && !pushStatusBean.getIsPushEnable().isEmpty()) {
                        PushStatusUtils.savePushStatus(Integer.valueOf(pushStatusBean.getIsPushEnable()));
                    }
                }

                @Override
                public void onError(String s, String s1) {

                }
            });
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
