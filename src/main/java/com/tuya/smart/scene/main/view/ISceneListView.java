/*
 * View contract for the scene list screen. It covers the scene name, a tip with its enabled state,
 * the items, enable toggles by position, progress and refresh indicators, showing or hiding the
 * empty view, banners and a hint.
 */
package com.tuya.smart.scene.main.view;

import com.tuya.smart.scene.base.bean.BannerLeadBean;
import com.calverex.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneListView {

    void showSceneName(String name);

    void showSceneTip(String tip, boolean isEnable);

    void showSceneItems(List<SmartSceneBean> beans);

    void updateSceneEnabled(int pos, boolean isChecked);

    void showProgress();

    void setRefreshing(boolean refreshing);

    void showEmptyView();

    void hideEmptyView();

    void showBanners(List<BannerLeadBean> banners);

    void showSceneHint(String hint);
}
