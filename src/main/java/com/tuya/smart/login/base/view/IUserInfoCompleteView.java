/*
 * Callbacks for completing user information: hiding the loading state, reporting completion, and
 * showing a feature list.
 */
package com.tuya.smart.login.base.view;

import com.calverex.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public interface IUserInfoCompleteView {
    void hideLoading();

    void onInfoCompleted();

    void showFeatureList(ArrayList<ExperienceFeatureItemBean> features);
}
