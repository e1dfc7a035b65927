/*
 * Contract for a view that lists experience feature items and shows or hides loading indicators.
 */
package com.calverex.smart.login.base.view;

import com.calverex.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public interface IUserInfoCompleteView {

    void showExperienceFeatures(ArrayList<ExperienceFeatureItemBean> items);

    void showLoading();

    void hideLoading();

    void showLoading4();
}
