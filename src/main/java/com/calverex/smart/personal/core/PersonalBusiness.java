/*
 * Wraps user-center server calls as one method per API: each builds an ApiParams from an API name
 * and version string, adds post fields, and hands it to a Business helper that runs the request
 * asynchronously and delivers the outcome to the caller's ResultListener. asyncRequest takes the
 * class the result is parsed into, asyncArrayList the element class of a list result, and
 * asyncRequestBoolean needs neither. Every request here is marked as needing a logged-in session.
 * The methods share no state and need no call order; only the two cloud-app methods read anything
 * beyond their arguments, namely the user id from the plugin service.
 */
package com.calverex.smart.personal.core;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.personal.core.bean.AvaterBeanResult;
import com.calverex.smart.personal.core.bean.CloudProjectBean;
import com.calverex.smart.personal.core.bean.HomeAssistantBean;
import com.calverex.smart.intelligence.api.bean.IntelResult;
import com.calverex.smart.personal.core.bean.OnlineCustomerBean;
import com.calverex.smart.personal.core.bean.ThirdBindInfo;
import com.calverex.smart.personal.core.bean.ThirdIntegrationBean;

import java.util.ArrayList;

public class PersonalBusiness extends Business {
    /**
     * 解绑
     *
     * @param type     登录类型
     * @param listener 解绑结果的监听
     */
    public void unbindThirdParty(String type, ResultListener<Boolean> listener) {
        // The login type string is posted unchanged under the key type; the listener receives a
        // Boolean.
        ThingApiParams apiParams = new ApiParams(
                "thing.m.user.third.unbind", "1.0");
        apiParams.putPostData("type", type);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 取消 HomeAssistant 授权
     *
     * @param listener 取消 HomeAssistant 授权状态
     */
    public void cancelHomeAssistantAuthorization(ResultListener<Integer> listener) {
        // Sends no post fields; the server's reply is delivered as an Integer.
        ThingApiParams apiParams = new ApiParams(
                "m.life.app.user.home.assistant.authorization.cancel", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, Integer.class, listener);
    }

    public void publishDynamic(long memberId, ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams(
                "m.life.app.component.publish.dynamic", "1.0");
        apiParams.setSessionRequire(true);
        // The memberId argument is posted under the key homeId.
        apiParams.putPostData("homeId", memberId);
        // type is posted as a list holding the single value usercenter, whereas getCardInfo sends
        // cardTypes as a plain string.
        ArrayList<String> type = new ArrayList<>();
        type.add("usercenter");
        apiParams.putPostData("type", type);
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * 查询 HomeAssistant 授权列表
     *
     * @param listener HomeAssistant 授权信息
     */
    public void getHomeAssistantAuthorizations(ResultListener<HomeAssistantBean> listener) {
        ThingApiParams apiParams = new ApiParams(
                "m.life.app.user.home.assistant.authorization.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, HomeAssistantBean.class, listener);
    }

    public void getThirdBindInfo(String types, ResultListener<ArrayList<ThirdBindInfo>> listener) {
        // types is one string, posted as is; the reply is a list, so asyncArrayList parses each
        // element as ThirdBindInfo.
        ThingApiParams params = new ApiParams("thing.m.user.third.bind.info", "1.0");
        params.putPostData("types", types);
        params.setSessionRequire(true);
        asyncArrayList(params, ThirdBindInfo.class, listener);
    }

    /**
     * 获取导出设备开关状态
     */
    public void getPrivacyExportDeviceSwitch(ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams("m.life.app.privacy.export.device.switch", "1.0");
        params.setSessionRequire(true);
        // asyncRequestBoolean is used here instead of asyncRequest with Boolean.class as in
        // unbindThirdParty; both end in a Boolean for the listener.
        asyncRequestBoolean(params, listener);
    }

    /**
     * 获取个人中心component卡片
     *
     * @param homeId    当前homeid
     */
    public void getCardInfo(long homeId, String kitNameVersion, ResultListener<IntelResult> listener) {
        // The version string is 6.0 here, unlike most calls in this class, which use 1.0.
        ThingApiParams params = new ApiParams("m.life.app.smart.smart.get.card.info", "6.0");
        params.setSessionRequire(true);
        params.putPostData("homeId", homeId);
        params.putPostData("cardTypes", "usercenter");
        params.putPostData("kitNameVersion",kitNameVersion);
        asyncRequest(params, IntelResult.class, listener);
    }

    /**
     * 二次验证开关MFA设置
     */
    public void setMfaSetting(Integer enable,ResultListener<Boolean> listener){
        ThingApiParams params = new ApiParams("thing.m.user.mfa.setting", "1.0");
        params.setSessionRequire(true);
        // enable is posted under mfaOn as the Integer given, without converting it to a boolean.
        params.putPostData("mfaOn", enable);
        asyncRequestBoolean(params, listener);
    }

    /**
     * 默认头像配置请求
     */
    public void getDefaultAvatar(ResultListener<AvaterBeanResult> listener){
        ThingApiParams params = new ApiParams("thing.m.app.domain.query", "3.0");
        // The fixed bizCode value is the only field sent; the reply is parsed as AvaterBeanResult.
        params.putPostData("bizCode", "default_avatar");
        params.setSessionRequire(true);
        asyncRequest(params, AvaterBeanResult.class, listener);
    }

    /**
     * 云功能授权列表
     */
    public void getCloudProjects(ResultListener<ArrayList<CloudProjectBean>> listener){
        ThingApiParams params = new ApiParams("thing.op.user.capp.list", "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, CloudProjectBean.class, listener);
    }

    /**
     * 对话红点请求
     */
    public void getConversationRedPoint(String tenantCode, ResultListener<Integer> listener){
        ThingApiParams params = new ApiParams("thing.m.fast.bee.cside.conversation.msg.redpoint", "1.0");
        params.setSessionRequire(true);
        // tenantCode is posted as given; the reply arrives at the listener as an Integer.
        params.putPostData("tenantCode", tenantCode);
        asyncRequest(params, Integer.class, listener);
    }

    /**
     * 在线客服
     */
    public void searchOnlineCustomer(String accessCode, ResultListener<OnlineCustomerBean> listener){
        ThingApiParams params = new ApiParams("thing.open.fast.bee.iot.service.entrance.search", "1.0");
        params.setSessionRequire(true);
        // bizCode is fixed to APP, while accessCode comes from the caller.
        params.putPostData("bizCode", "APP");
        params.putPostData("accessCode", accessCode);
        asyncRequest(params, OnlineCustomerBean.class, listener);
    }

    /**
     * 查询第三方绑定信息
     */
    public void getThirdIntegrations(ResultListener<ArrayList<ThirdIntegrationBean>> listener){
        ThingApiParams params = new ApiParams("thing.m.app.third.party.info", "4.0");
        params.setSessionRequire(true);
        asyncArrayList(params, ThirdIntegrationBean.class, listener);

    }

    /**
     * Binds the signed-in user to the cloud project cappId (the cloud projects screen's confirm), as
     * unbindCloudApp takes it off.
     */
    public void bindCloudApp(String cappId, ResultListener<Boolean> listener){
        // Looks up the user service from the plugin manager; when none is registered, appUserId is
        // sent as an empty string instead of the call failing.
        IBaseUser service = PluginManager.service(IBaseUser.class);
        String id = "";
        if(service != null){
            id = service.getUid();
        }
        ThingApiParams params = new ApiParams("thing.op.user.capp.bind", "1.0");
        params.putPostData("cappId", cappId);
        params.putPostData("appUserId", id);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

    /**
     * 取消第三方集成绑定
     */

    public void unbindCloudApp(String cappId, ResultListener<Boolean> listener){
        // Same uid lookup and fallback as bindCloudApp, so both calls send the same pair of
        // fields, cappId and appUserId.
        IBaseUser service = PluginManager.service(IBaseUser.class);
        String id = "";
        if(service != null){
            id = service.getUid();
        }
        ThingApiParams params = new ApiParams("thing.op.user.capp.unbind", "1.0");
        params.putPostData("cappId", cappId);
        params.putPostData("appUserId", id);
        params.setSessionRequire(true);
        asyncRequestBoolean(params, listener);
    }

}
