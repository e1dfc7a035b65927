/*
 * Submits and queries privacy policy consent for a policy type through AuthorizePolicyBusiness,
 * caching the results in preferences per user and per type. queryPolicyStatus answers from the
 * cached JSON first and then asks the server. Once statusLoaded is set and a cache exists, it
 * skips the server. The logout listener clears statusLoaded, so the next query fetches again. Each
 * type has two keys, one for a boolean agreed flag and one for the JSON status, both suffixed with
 * the user id or anonymous. Callers reach the single instance through getInstance.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.business.AuthorizePolicyBusiness;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * 隐私政策相关
 */
public class AuthorizePolicyManager {

    private AuthorizePolicyBusiness policyBusiness;

    /**
     * May be null when no user service is registered; getUserId then falls back to anonymous.
     */
    private IBaseUser userService;

    /**
     * Set after a successful server fetch in queryPolicyStatus and reset on logout; while it is
     * true and a cache exists, queries skip the server.
     */
    private boolean statusLoaded = false;

    public static AuthorizePolicyManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Callers prefix both keys with the policy type and an underscore. For type t and user u, the
     * JSON cache sits under t_AI_POLICY_u and the agreed flag under t_STATUS_u.
     */
    private String getAiPolicyKey() {
        return "AI_POLICY_" + getUserId();
    }

    private String getStatusKey() {
        return "STATUS_" + getUserId();
    }

    private static class SingletonHolder {
        private static final AuthorizePolicyManager instance = new AuthorizePolicyManager();
    }

    /**
     * The reflection guard passes here because instance is still null while SingletonHolder is
     * first being initialised, so only later constructions throw. The logout listener is
     * registered once, since only one instance is built.
     */
    private AuthorizePolicyManager() {
        if (SingletonHolder.instance != null) {
            throw new RuntimeException("To prohibit instance creation through reflection");
        }
        userService = PluginManager.service(IBaseUser.class);
        this.policyBusiness = new AuthorizePolicyBusiness();
        addLogoutListener();
    }

    private void addLogoutListener() {
        IThingUserListenerPlugin plugin = PluginManager.service(IThingUserListenerPlugin.class);
        if (plugin == null) {
            return;
        }
        plugin.registerLogoutListener(new ILogoutSuccessListener() {
            @Override
            public void logoutSuccess() {
                AuthorizePolicyManager.this.statusLoaded = false;
            }
        });
    }

    /**
     * Sends the chosen status to the server. On success it answers agreed true only when status is
     * 1 and caches that flag under the type's status key, which queryPolicyStatus later uses to
     * force sign 2. Failures forward the server's error code and message with
     * NETWORK_REQUEST_ERROR.
     */
    public void submitPolicy(@NonNull final AuthorizePolicyReqBean reqBean,
                             final ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> successCallback,
                             final ITUNIChannelCallback<ThingPluginResult> failCallback) {
        policyBusiness.updatePolicyStatus(reqBean.status, reqBean.type, reqBean.version, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean respBean,
                                  String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(failCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean respBean,
                                  String errorMessage) {
                AuthorizePolicyRespBean finalResultData = new AuthorizePolicyRespBean();
                finalResultData.agreed = reqBean.status == 1;
                TUNIResultUtil.sendSuccessData(successCallback, finalResultData);
                // cache result
                PreferencesUtil.set(reqBean.type + "_" + getStatusKey(), reqBean.status == 1);
            }
        });
    }

    /**
     * With a cached JSON status, the caller gets it at once and the later server reply only
     * refreshes the cache. Without one, the server reply is what the caller receives. A server
     * failure still reaches failCallback even if cached data was already sent.
     */
    public void queryPolicyStatus(@NonNull final AuthorizePolicyStatusReqBean reqBean,
                                  final ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> successCallback,
                                  final ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // This agreed flag, written by submitPolicy or the last fetch, overrides a cached sign, so
        // a local agreement wins over older server data.
        boolean isAgreed = PreferencesUtil.getBoolean(reqBean.type + "_" + getStatusKey(), false);
        // first load from cache
        String cachedStatus = PreferencesUtil.getString(reqBean.type + "_" + getAiPolicyKey(), "");
        if (!TextUtils.isEmpty(cachedStatus)) {
            AuthorizePolicyStatusRespBean cachedRespBean = JSON.parseObject(cachedStatus, AuthorizePolicyStatusRespBean.class);
            if (cachedRespBean != null) {
                // 确保本地永远设置为agree
                if (isAgreed) {
                    cachedRespBean.sign = 2;
                }
            }
            TUNIResultUtil.sendSuccessData(successCallback, cachedRespBean);
        }
        // The server is skipped only when a fetch already succeeded since start or logout and a
        // cache exists; an empty cache always triggers a fetch.
        if (statusLoaded && !TextUtils.isEmpty(cachedStatus)) {
            // 本次生命周期只去服务端拉一次最新数据
            return;
        }
        // then load from server
        policyBusiness.getPolicyStatus(reqBean.type, new Business.ResultListener<AuthorizePolicyStatusRespBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse,
                                  AuthorizePolicyStatusRespBean respBean, String errorMessage) {
                TUNIResultUtil.sendPluginErrorExt(failCallback, TUNIPluginError.NETWORK_REQUEST_ERROR, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(final BusinessResponse businessResponse,
                                  AuthorizePolicyStatusRespBean respBean, final String errorMessage) {
                // A response without a link is handled like no response. Both end up as a fresh
                // bean with sign 2, which is stored and returned as agreed.
                if (respBean != null && TextUtils.isEmpty(respBean.link)) {
                    // 视为数据异常
                    respBean = null;
                }
                if (respBean == null) {
                    // always return the agree status
                    respBean = new AuthorizePolicyStatusRespBean();
                    respBean.sign = 2;
                }
                // cache the answer finally
                PreferencesUtil.set(reqBean.type + "_" + getStatusKey(), respBean.sign == 2);
                // 此时也是网络回来的最新答案，更新到最新答案
                String serverStatus = JSON.toJSONString(respBean);
                PreferencesUtil.set(reqBean.type + "_" + getAiPolicyKey(), serverStatus);
                // cachedStatus is the value read before the request; if it was non-empty the
                // caller already has an answer, so this avoids a second success.
                if (TextUtils.isEmpty(cachedStatus)) {
                    // 如果缓存数据没被用过，现在就返回给调用方
                    TUNIResultUtil.sendSuccessData(successCallback, respBean);
                }
                statusLoaded = true;
            }
        });
    }

    /**
     * Without a user service or a logged-in user, every caller shares the anonymous cache slot.
     */
    public String getUserId() {
        if (userService != null && userService.isLogin()) {
            return userService.getUid();
        }
        return "anonymous";
    }
}
