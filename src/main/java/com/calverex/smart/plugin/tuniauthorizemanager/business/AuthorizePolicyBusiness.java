package com.calverex.smart.plugin.tuniauthorizemanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;

import java.util.ArrayList;

/**
 * The policy's calls to the cloud: the same agreement calls the AI assistant's privacy page makes
 * (m.life.agreement.agree with the type and status, m.life.agreement.info for a type's agreements).
 */
public class AuthorizePolicyBusiness extends Business {

    public void updatePolicyStatus(int status, String type, String version, ResultListener<Boolean> listener) {
        ThingApiParams params = new ApiParams("m.life.agreement.agree", "2.0");
        params.putPostData("type", type);
        params.putPostData("status", status);
        params.putPostData("version", version);
        asyncRequest(params, Boolean.class, listener);
    }

    /** Answers the type's first agreement, or null when the cloud lists none. */
    public void getPolicyStatus(String type, final ResultListener<AuthorizePolicyStatusRespBean> listener) {
        ThingApiParams params = new ApiParams("m.life.agreement.info", "2.0");
        params.putPostData("type", type);
        asyncArrayList(params, AuthorizePolicyStatusRespBean.class, new ResultListener<ArrayList<AuthorizePolicyStatusRespBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<AuthorizePolicyStatusRespBean> list, String apiName) {
                listener.onFailure(response, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<AuthorizePolicyStatusRespBean> list, String apiName) {
                listener.onSuccess(response, list == null || list.isEmpty() ? null : list.get(0), apiName);
            }
        });
    }
}
