package com.calverex.smart.homearmed.base.business;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.security.vas.skill.business.bean.SettingCompletedBean;

/**
 * Adapts a SettingCompletedBean result into the wrapped listener's value type.
 */
class SecuritySkillBusiness$1 implements Business.ResultListener<SettingCompletedBean> {
    Business.ResultListener wrappedListener;

    @Override
    public void onFailure(BusinessResponse bizResponse, SettingCompletedBean settingCompletedBean, String errorMsg) {
        // Failures pass a null result on, whatever bean came back.
        this.wrappedListener.onFailure(bizResponse, null, errorMsg);
    }

    @Override
    public void onSuccess(BusinessResponse bizResponse, SettingCompletedBean settingCompletedBean, String errorMsg) {
        // The completed flag is passed on as is, so true means setup is complete; a null bean would
        // throw here.
        this.wrappedListener.onSuccess(bizResponse, settingCompletedBean.isCompleted(), errorMsg);
    }
}
