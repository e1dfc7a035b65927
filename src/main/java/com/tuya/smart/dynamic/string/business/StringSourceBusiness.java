/*
 * Requests the download URL for the current language bucket. requestLanguageUrl reads the bucket
 * from AppInfoHelper and, when it is empty, returns without sending anything or calling back.
 * Otherwise it posts the bucket as languageBucket with no session required and parses the reply
 * into a ResourceUrlBean. Only a successful reply reaches the RequestCallback; a failure produces
 * no callback at all.
 */
package com.tuya.smart.dynamic.string.business;

import android.text.TextUtils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.network.ThingApiParams;
import com.tuya.smart.dynamic.string.bean.ResourceUrlBean;

import com.calverex.smart.dynamic.string.AppInfoHelper;

public class StringSourceBusiness extends Business {

    public interface RequestCallback {
        void onUrlReceived(ResourceUrlBean bean);
    }

    public void requestLanguageUrl(final RequestCallback requestCallback) {
        final ThingApiParams params = new ApiParams("tuya.m.language.update", "1.0");

        final String bucket = AppInfoHelper.getInstance().getLanguageBucket();
        // TextUtils.isEmpty covers a null bucket as well as an empty one, and in both cases the
        // caller hears nothing back.
        if (TextUtils.isEmpty(bucket)) {
            return;
        }

        params.putPostData("languageBucket", bucket);
        params.setSessionRequire(false);

        this.asyncRequest(params, ResourceUrlBean.class, new ResultListener<ResourceUrlBean>() {
            @Override
            public void onFailure(final BusinessResponse response, final ResourceUrlBean result, final String error) {
                final String msg = "-fail-businessResponse-" + response;
            }

            @Override
            public void onSuccess(final BusinessResponse response, final ResourceUrlBean result, final String tag) {
                // A null callback is allowed; the parsed result is then dropped.
                if (requestCallback != null) {
                    requestCallback.onUrlReceived(result);
                }
            }
        });
    }
}
