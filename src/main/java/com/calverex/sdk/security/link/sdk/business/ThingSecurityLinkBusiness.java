/*
 * Builds and sends the home security initialization request. The owner id becomes the request's
 * gid, module and biz go into the post body, and extra is added only when it is non-empty. The
 * Boolean result comes back to the listener asynchronously.
 */
package com.calverex.sdk.security.link.sdk.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class ThingSecurityLinkBusiness extends Business {
    public static String API_HOME_INITIALIZE = "thing.m.protect.init";

    public void initWithHomeId(Long ownerId, Integer module, Integer biz, String extra, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams(API_HOME_INITIALIZE, "1.0");
        params.setGid(ownerId);
        params.putPostData("module", module);
        params.putPostData("biz", biz);
        // TextUtils.isEmpty treats null and "" alike, so in both cases the request carries no
        // extra field.
        if (!TextUtils.isEmpty(extra)) {
            params.putPostData("extra", extra);
        }
        asyncRequestBoolean(params, listener);
    }
}
