/*
 * View contract for a recommendation page. Callers push into it the scene name, condition and
 * action lists, recommendation identifiers and messages, and can ask it to go back.
 */
package com.tuya.smart.scene.recommend.view;

import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;
import com.tuya.smart.scene.main.view.ISmartLimitView;

import java.util.List;

public interface IRecommendView extends ISmartLimitView {
    void showConditions(List<SceneCondition> conditions);

    void showSceneName(String name);

    void showTasks(List<SceneAction> tasks);

    void showMessage(String message,String title);

    void showConditionsAndTasks(List<SceneCondition> conditions, List<SceneAction> tasks);

    void showRecommendInfo(String deviceId,String type,String shareId,String vid,String cid);

    void onBackPressed();
}
