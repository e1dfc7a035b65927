/*
 * Display contract for the scene log screens: status lists, log details, scene info, and empty and
 * error states, plus a progress indicator shown with an integer value and hidden separately.
 */
package com.tuya.smart.scene.logs.view;

import com.calverex.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.logs.interactor.bean.SceneLogDetail;
import com.tuya.smart.scene.logs.presenter.bean.LogStatusBean;

import java.util.List;

public interface SceneLogsView {
    void showStatusList(List<LogStatusBean> logBeans);
    void showEmpty();
    void showError();
    void showProgress(int progress);
    void showLogDetails(List<SceneLogDetail> logDetails);

    void showLogStatuses(List<LogStatusBean> logBeans);

    void showSceneInfo(SmartSceneBean sceneBean);

    void hideProgress();
}
