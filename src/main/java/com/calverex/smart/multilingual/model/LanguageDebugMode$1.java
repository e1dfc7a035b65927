/*
 * Result listener for a language resource request that forwards the outcome to a
 * LanguageDebugMode. Success posts the returned bean under code 6004. Failure posts code 6005 with
 * the response's error or a local empty-resource message.
 */
package com.calverex.smart.multilingual.model;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.personal.core.bean.LanguageResourceBean;
import com.calverex.smart.personal.setting.plug.R;

class LanguageDebugMode$1 implements Business.ResultListener<LanguageResourceBean> {
    LanguageDebugMode mode;

    @Override
    public void onFailure(BusinessResponse businessResponse, LanguageResourceBean t, String s) {
        // With no response there is no error code, so an empty code is sent together with the
        // empty-resource string.
        if (businessResponse != null)
            mode.resultError(6005, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
        else
            mode.resultError(6005, "", mode.context.getString(R.string.language_resource_empty));
    }

    @Override
    public void onSuccess(BusinessResponse businessResponse, LanguageResourceBean t, String s) {
        mode.resultSuccess(6004, t);
    }
}
