package com.calverex.smart.plugin.tuniapirequestmanager.bean;

import android.text.TextUtils;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.smart.android.base.ApiParams;

/**
 * A gateway call that a mini app makes: it goes with the mini app's id and version, as its REST
 * calls do.
 */
public class MiniAtopApiParams extends ApiParams {

    public MiniAtopApiParams(String apiName, String apiVersion, TUNIContext context) {
        super(apiName, apiVersion);
        TUNIExtraEnv env = context == null ? null : context.getExtraEnv();
        if (env != null) {
            if (!TextUtils.isEmpty(env.getAppKey())) {
                putUrlParams("miniAppId", env.getAppKey());
            }
            if (!TextUtils.isEmpty(env.getPackageName())) {
                putUrlParams("miniAppVersion", env.getPackageName());
            }
        }
    }
}
