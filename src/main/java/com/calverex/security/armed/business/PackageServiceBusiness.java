/*
 * Builds two security-home setting requests on the Business network base. Each creates ApiParams
 * with an API name and version, sets the group id, adds one post field and hands the params to an
 * async helper with the reply type and listener.
 */
package com.calverex.security.armed.business;

import androidx.annotation.Nullable;

import com.calverex.security.armed.bean.SkillParam;
import com.calverex.security.armed.bean.SkillSettingValueBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

/**
 * 安防设置相关接口
 */
public class PackageServiceBusiness extends Business {

    /**
     * 设置流程获取
     *
     * @param gid      群组id
     * @param skills   命令数组
     * @param listener 返回
     */
    public void getSettingSteps(long gid, String skills, ResultListener<SkillSettingValueBean> listener) {
        ThingApiParams params = new ApiParams("thing.m.security.home.setting.step.get", "1.0");
        params.setGid(gid);
        // skills goes out as one string, so a list of commands has to be joined or encoded by the
        // caller beforehand.
        params.putPostData("skills", skills);
        asyncRequest(params, SkillSettingValueBean.class, listener);
    }

    /**
     * 行为参数获取
     *
     * @param gid      群组id
     * @param listener call back listener
     */
    public void getSkillParams(long gid, @Nullable String commodityCode, ResultListener<ArrayList<SkillParam>> listener) {
        ThingApiParams api = new ApiParams("thing.m.security.home.setting.get",
                "2.0");
        api.setGid(gid);
        // commodityCode is @Nullable and is put as given, even when null.
        api.putPostData("commodityCode", commodityCode);
        asyncArrayList(api, SkillParam.class, listener);
    }

}
