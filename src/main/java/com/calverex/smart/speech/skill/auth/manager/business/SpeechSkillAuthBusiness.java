/*
 * Issues the two authorization list requests as version "1.0" API calls that require a session.
 * Each response is parsed through asyncArrayList into a list of the matching bean type and
 * delivered to the caller's listener.
 */
package com.calverex.smart.speech.skill.auth.manager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.speech.skill.auth.manager.bean.AuthPlatFormsBean;
import com.calverex.smart.speech.skill.auth.manager.bean.ThirdPartyInfoBean;

import java.util.ArrayList;

public class SpeechSkillAuthBusiness extends Business {

    public static final String API_Query_Auth_Platforms = "thing.proxy.auth.manage.platforms";
    public static final String API_Query_ThirdParty_Info = "m.voice.app.third.party.info";

    public void queryAuthPlatforms(final ResultListener<ArrayList<AuthPlatFormsBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_Query_Auth_Platforms, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, AuthPlatFormsBean.class, listener);
    }

    /**
     * source is the only request data added, and it is sent as given with no range check.
     */
    public void queryThirdPartyInfo(int source, final ResultListener<ArrayList<ThirdPartyInfoBean>> listener) {
        ThingApiParams apiParams = new ApiParams(API_Query_ThirdParty_Info, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("source", source);
        asyncArrayList(apiParams, ThirdPartyInfoBean.class, listener);
    }
}
