/*
 * Builds two API requests for the Google flip flow, each needing a session, and sends them
 * asynchronously. Each reply is parsed into its bean class and handed to the caller's
 * ResultListener.
 */
package com.calverex.smart.google_flip.model;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.google_flip.bean.GoogleFlipAuthCodeBean;
import com.tuya.smart.social.auth.manager.api.bean.GoogleDpLinkBean;

public class GoogleFlipBusiness extends Business {
    public void getAuthCode(ResultListener<GoogleFlipAuthCodeBean> resultListener) {
        ThingApiParams params =
                new ApiParams("thing.proxy.authorization.code.generate", "1.0");
        params.setSessionRequire(true);
        // The auth code request is scoped to the direct_action skill type; this is its only post
        // field.
        params.putPostData("skillType", "direct_action");
        asyncRequest(params, GoogleFlipAuthCodeBean.class, resultListener);
    }

    public void getGoogleLinkInfo(ResultListener<GoogleDpLinkBean> resultListener) {
        ThingApiParams params =
                new ApiParams("thing.proxy.login.link.getGoogleLinkInfo", "1.0");
        params.setSessionRequire(true);
        asyncRequest(params, GoogleDpLinkBean.class, resultListener);
    }
}
