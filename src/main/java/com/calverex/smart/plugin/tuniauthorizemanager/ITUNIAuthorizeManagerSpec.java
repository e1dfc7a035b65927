/*
 * Declares two kinds of calls. The permission calls are keyed by a scope string, and the policy
 * calls are keyed by a policy type. Every call ends with a success callback and a fail callback.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizeBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.SettingBean;

/** The authorize plug-in's calls: a scope's permissions (state, request, the settings) and the policy's. */
public interface ITUNIAuthorizeManagerSpec {

    /**
     * Takes the same AuthorizeBean as authorize, which names the scope.
     */
    void authorizeStatus(AuthorizeBean authorizeBean,
                         ITUNIChannelCallback<ThingPluginResult> success,
                         ITUNIChannelCallback<ThingPluginResult> fail);

    void authorize(AuthorizeBean authorizeBean,
                   ITUNIChannelCallback<ThingPluginResult> success,
                   ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * reqBean must be non-null. Its status is 1 when the policy is agreed, and the typed answer
     * reports whether it is agreed.
     */
    void authorizePolicy(@NonNull AuthorizePolicyReqBean reqBean,
                         ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> successCallback,
                         ITUNIChannelCallback<ThingPluginResult> failCallback);

    /**
     * In the answer, sign is 2 when the policy is signed. AuthorizePolicyBusiness.getPolicyStatus
     * gives null when the cloud lists no agreement for the type.
     */
    void authorizePolicyStatus(@NonNull AuthorizePolicyStatusReqBean reqBean,
                               ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> successCallback,
                               ITUNIChannelCallback<ThingPluginResult> failCallback);

    /**
     * Unlike the other four calls, this takes no request bean.
     */
    void getSetting(ITUNIChannelCallback<ThingPluginResult<SettingBean>> success,
                    ITUNIChannelCallback<ThingPluginResult> fail);
}
