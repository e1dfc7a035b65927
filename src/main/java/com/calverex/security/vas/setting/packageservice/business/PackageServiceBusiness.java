/*
 * Sends two asynchronous home-setting requests through the inherited Business helpers. One reads
 * step values for the given skills and parses one SkillSettingValueBean. The other reads skill
 * parameters for an optional commodity code and parses a list of SkillParam. Both set the home ID
 * before adding post data, and no state is shared between them.
 */
package com.calverex.security.vas.setting.packageservice.business;

import androidx.annotation.Nullable;

import com.calverex.security.vas.skill.business.bean.SkillParam;
import com.calverex.security.vas.skill.business.bean.SkillSettingValueBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * @desc : PackageServiceBusiness
 */
public class PackageServiceBusiness extends Business {

    public void getSkillSettingValue(long gid, String skills, ResultListener<SkillSettingValueBean> result) {
        ThingApiParams params = new ApiParams("thing.m.security.home.setting.step.get", "1.0");
        params.setGid(gid);
        // skills is posted as a single string, so the caller must already have formatted it.
        params.putPostData("skills", skills);
        asyncRequest(params, SkillSettingValueBean.class, result);
    }

    public void getSkillParams(long gid, @Nullable String commodityCode, ResultListener<ArrayList<SkillParam>> result) {
        ThingApiParams params = new ApiParams("thing.m.security.home.setting.get", "2.0");
        params.setGid(gid);
        //商品编码
        params.putPostData("commodityCode", commodityCode);
        asyncArrayList(params, SkillParam.class, result);
    }
}
