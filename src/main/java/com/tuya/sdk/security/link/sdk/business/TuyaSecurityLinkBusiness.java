/*
 * Sends the security-home initialization request for one home. initWithHomeId builds a version
 * "3.0" call to API_HOME_INITIALIZE, sets the home id and posts module, biz and an optional extra,
 * then hands the reply to the listener as a Boolean.
 */
package com.tuya.sdk.security.link.sdk.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.ThingApiParams;

public class TuyaSecurityLinkBusiness extends Business {
    public static String API_HOME_INITIALIZE = "tuya.m.security.home.initialize";

    /**
     * 安防激活初始化
     */
    public void initWithHomeId(Long gid, Integer module, Integer biz, String extra, final ResultListener<Boolean> resultListener) {
        ThingApiParams apiParams = new ApiParams(API_HOME_INITIALIZE, "3.0");
        apiParams.setGid(gid);
        apiParams.putPostData("module", module);
        apiParams.putPostData("biz", biz);
        // A null or empty extra is left out of the post body altogether rather than sent as an
        // empty field.
        if (!TextUtils.isEmpty(extra)) {
            apiParams.putPostData("extra", extra);
        }
        asyncRequestBoolean(apiParams, resultListener);
    }
}
