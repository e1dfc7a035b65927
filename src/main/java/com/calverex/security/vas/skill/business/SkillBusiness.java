/*
 * Wraps four asynchronous API calls through the Business base class. Three of them pass the
 * caller's listener straight to asyncRequest, asyncHashMap or asyncArrayList.
 * checkSettingCompleted instead adapts the response, turning a SettingCompletedBean into a plain
 * Boolean before calling back.
 */
package com.calverex.security.vas.skill.business;

import com.calverex.security.vas.skill.business.bean.PackageSkillBean;
import com.calverex.security.vas.skill.business.bean.SettingCompletedBean;
import com.calverex.security.vas.skill.business.bean.SkillConfigSheetBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.Map;

public class SkillBusiness extends Business {

    public void checkSettingCompleted(long gid, String skills, final ResultListener<Boolean> result) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.home.setting.check", "2.0");
        apiParams.setGid(gid);
        apiParams.putPostData("skills", skills);
        // An inner listener sits between the request and the caller, because the caller expects a
        // Boolean while the response arrives as a SettingCompletedBean.
        asyncRequest(apiParams, SettingCompletedBean.class, new ResultListener<SettingCompletedBean>() {
            @Override
            public void onFailure(BusinessResponse error, SettingCompletedBean errorResult, String errorMessage) {
                // Passes null as the error result, because a SettingCompletedBean cannot be handed
                // to a Boolean listener.
                result.onFailure(error, null, errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SettingCompletedBean settingCompletedBean, String message) {
                // Forwards only the completed flag, leaving the response and message unchanged.
                result.onSuccess(businessResponse, settingCompletedBean.isCompleted(), message);
            }
        });
    }

    /**
     * Sets no gid. The only posted value is the version, sent as skillVersion.
     */
    public void updateSkillConfig(String version, ResultListener<SkillConfigSheetBean> resultListener) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.skill.config.update", "1.0");
        apiParams.putPostData("skillVersion", version);
        asyncRequest(apiParams, SkillConfigSheetBean.class, resultListener);
    }

    public void getAppCommonConfig(ResultListener<Map<String, String>> result) {
        // asyncHashMap with String.class returns the config as a map from strings to string
        // values.
        asyncHashMap(new ApiParams("thing.m.security.app.common.config", "1.0"), String.class, result);
    }

    public void getPackageSkills(long gid, ResultListener<ArrayList<PackageSkillBean>> result) {
        ThingApiParams apiParams = new ApiParams("thing.m.security.skill.get", "1.0");
        apiParams.setGid(gid);
        // asyncArrayList returns a list in which each element is a PackageSkillBean.
        asyncArrayList(apiParams, PackageSkillBean.class, result);
    }

}
