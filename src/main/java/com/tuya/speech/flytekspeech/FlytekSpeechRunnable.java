/*
 * Startup pipeline step that creates the iFlytek SpeechUtility when the app config supports
 * speech, the app component is enabled, and ThingSdk does not flag the account as foreign. Any
 * exception is printed and startup continues.
 */
package com.tuya.speech.flytekspeech;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechUtility;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.config.ThingAppConfig;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.calverex.smart.api.MicroContext;

public class FlytekSpeechRunnable extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        try {
            Context context = MicroContext.getApplication();
            if (ThingAppConfig.getAppConfigBean(context).isSupportSpeech()
                    && MicroContext.getAppComponent().isEnabled()
                    && !ThingSdk.isForeginAccount()) {
                String appId = context.getString(R.string.sppech_ifly_app_id);
                // When the first app id resource is empty, the second is tried; if both are empty,
                // no utility is created.
                if (TextUtils.isEmpty(appId)) {
                    appId = context.getString(R.string.speech_recognition_secret_key_xunfei);
                }
                if (!TextUtils.isEmpty(appId)) {
                    SpeechUtility.createUtility(context, "appid=" + appId + ",lib_name=msctuya");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
