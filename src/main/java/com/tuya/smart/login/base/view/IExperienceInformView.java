/*
 * Display callbacks for an experience page: loading, empty and error states, a detail block with
 * title, content, link and flag, and a feature list.
 */
package com.tuya.smart.login.base.view;

import com.calverex.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public interface IExperienceInformView {
    void hideLoading();

    void showEmptyView();

    void showErrorView();

    void showExperienceDetail(String title, String content, String url, boolean show);

    void showFeatureList(ArrayList<ExperienceFeatureItemBean> features);

    void showLoading();
}
