/*
 * Sends channel-code requests to the server as named API calls. Each public method builds an
 * ApiParams from one of the constant API names plus version "1.0" and, for bind, change and unbind
 * only, adds the code as post data. It then hands the params, the class the reply should be parsed
 * into, and the caller's listener to the inherited asyncRequest. The class keeps no state of its
 * own between calls, so the methods can be called in any order.
 */
package com.calverex.sdk.security.service.sdk.business;

import com.calverex.sdk.security.service.api.bean.ChannelCodeBean;
import com.calverex.sdk.security.service.api.bean.ChannelConfigResultBean;
import com.calverex.sdk.security.service.api.bean.DealerChangeResultBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class ThingSecurityChannelBusiness extends Business {

    /**
     * API name for bindChannelCode; each constant below is paired with version "1.0" when its
     * request is built.
     */
    private static final String Thing_SECURITY_DEALER_BIND = "thing.m.protect.service.code.bind";

    private static final String Thing_SECURITY_DEALER_UNBIND = "thing.m.security.dealer.unbind";

    private static final String Thing_SECURITY_ENABLE_DEALER_CHANGE = "thing.m.security.dealer.exchange.check";

    private static final String Thing_SECURITY_DEALER_CHANGE = "thing.m.security.dealer.exchange";

    /**
     * Sent by bindDefaultChannelCode, which adds no post data, unlike the explicit bind that posts
     * a code.
     */
    private static final String Thing_SECURITY_DEALER_GET = "thing.m.protect.service.code.bind.auto";

    /**
     * Sent by queryChannelConfigInformation; its reply is parsed into ChannelConfigResultBean
     * rather than a Boolean.
     */
    private static final String Thing_SECURITY_DEALER_CONFIG_GET = "thing.m.protect.init.config";

    private static final String Thing_SECURITY_DEALER_CODE_CHECK = "thing.m.security.code.base.check";

    private static final String Thing_SECURITY_DEALER_CODE_SKIP = "thing.m.security.dealer.bind.skip";

    /**
     * 绑定代码，返回绑定结果
     * @param code 代码
     * @param listener 监听
     */
    public void bindChannelCode(String code, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(Thing_SECURITY_DEALER_BIND,"1.0");
        // The code goes under the post key "code", the same key that change and unbind use; this
        // method does not check it for null or empty.
        apiParams.putPostData("code",code);
        // The reply is parsed as Boolean and delivered to the listener's onSuccess or onFailure,
        // which ThingSecurityChannelModel turns into its own callback.
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 绑定默认码，返回绑定结果
     * @param listener 监听
     */
    public void bindDefaultChannelCode(ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(Thing_SECURITY_DEALER_GET,"1.0");
        // No post data: the request carries only the API name and version.
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 切换（绑定）代码
     * @param code 代码
     * @param listener 监听
     */
    public void changeChannelCode(String code, ResultListener<DealerChangeResultBean> listener) {
        ThingApiParams apiParams = new ApiParams(Thing_SECURITY_DEALER_CHANGE,"1.0");
        apiParams.putPostData("code",code);
        // Unlike bind, the reply is parsed into DealerChangeResultBean, of which the model passes
        // on only the code.
        asyncRequest(apiParams, DealerChangeResultBean.class, listener);
    }

    /**
     * 获取渠道码信息
     * @param listener 监听
     */
    public void getChannelCodeStatus(ResultListener<ChannelCodeBean> listener) {
        ApiParams apiParams = new ApiParams(Thing_SECURITY_DEALER_CODE_CHECK,"1.0");
        // The reply is parsed into ChannelCodeBean, which the model hands on whole.
        asyncRequest(apiParams, ChannelCodeBean.class, listener);
    }

    /**
     * 检查是否能修改渠道码
     * @param listener 监听
     */
    public void hasChangeChannelCodeAbility(ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(Thing_SECURITY_ENABLE_DEALER_CHANGE,"1.0");
        asyncRequest(apiParams, Boolean.class, listener);
    }

    /**
     * 查询渠道配置信息
     * @param listener 监听
     */
    public void queryChannelConfigInformation(ResultListener<ChannelConfigResultBean> listener) {
        ApiParams apiParams = new ApiParams(Thing_SECURITY_DEALER_CONFIG_GET,"1.0");
        asyncRequest(apiParams,ChannelConfigResultBean.class, listener);
    }

    /**
     * 跳过渠道码
     * @param listener 监听
     */
    public void skipBinding(ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams(Thing_SECURITY_DEALER_CODE_SKIP,"1.0");
        asyncRequest(apiParams,Boolean.class, listener);
    }


    /**
     * 解绑渠道码
     * @param code 代码
     * @param listener 监听
     */
    public void unbindChannelCode(String code, ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(Thing_SECURITY_DEALER_UNBIND,"1.0");
        apiParams.putPostData("code",code);
        // Unbind posts the code under the same "code" key as bind and change and expects a Boolean
        // reply.
        asyncRequest(apiParams, Boolean.class, listener);
    }

}
