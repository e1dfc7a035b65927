/*
 * Issues privacy-related server calls that post an email address, a captcha context or nothing,
 * and read back either a Boolean or a PrivacyBean. Each method builds an ApiParams with an API
 * name and version, adds its fields, and passes it to a Business async helper that reports through
 * the caller's listener. The methods share no state and can be called in any order.
 */
package com.calverex.smart.personal.core;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.personal.core.bean.PrivacyBean;

import java.util.Map;

class PrivacyBusiness extends Business {
    /**
     * 导出app的用户信息
     */
    public void applyExportInfo(String emailAddress, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(
                "thing.m.app.smart.user.applyExportInfo", "1.0");
        apiParams.putPostData("emailAddress", emailAddress);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

    public void sendMailCode(String emailAddress, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(
                "thing.m.app.smart.user.sendMailCode", "1.0");
        apiParams.putPostData("emailAddress", emailAddress);
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * 获取导出信息验证码
     */
    public void getExportEmailCode(String email, Map<String, String> map, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(
                "m.life.user.export.email.code.get", "1.0");
        apiParams.putPostData("email", email);
        apiParams.setSessionRequire(true);
        // fastjson converts the map into JSON text, so a map holding k mapped to v is posted as
        // {"k":"v"} under captchaContext.
        apiParams.putPostData("captchaContext", JSON.toJSON(map).toString());
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * 查询隐私设置开关信息
     */
    public void getPrivacySetting(ResultListener<PrivacyBean> listener) {
        ThingApiParams apiParams = new ApiParams(
                "thing.m.app.smart.privacy.setting", "1.0");
        // Unlike every other request in this class, this one is sent without requiring a session.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, PrivacyBean.class, listener);
    }

    /**
     * 查询是否已导出信息
     */
    public void isExportInfo(ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(
                "thing.m.app.smart.user.isExportInfo", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequestBoolean(apiParams, listener);
    }
}
