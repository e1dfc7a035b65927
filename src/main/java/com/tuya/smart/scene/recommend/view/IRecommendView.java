package com.tuya.smart.scene.recommend.view;

import com.calverex.smart.home.sdk.bean.scene.SceneCondition;
import com.calverex.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.main.view.ISmartLimitView;

import java.util.List;

/**
 * View contract for the recommendation detail screen that the presenter drives.
 */
public interface IRecommendView extends ISmartLimitView {
    void showConditions(List<SceneCondition> conditions);

    void showSceneName(String name);

    void showTasks(List<SceneTask> tasks);

    void showMessage(String message,String title);

    void showConditionsAndTasks(List<SceneCondition> conditions, List<SceneTask> tasks);

    /**
     * Passes the identifiers of the recommendation being shown in one call.
     */
    void showRecommendInfo(String deviceId,String type,String shareId,String vid,String cid);

    void onBackPressed();
}
