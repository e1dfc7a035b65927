/*
 * View contract for the scene edit screen, extending IView. Callers use it to push the scene name,
 * description, parameter maps and the condition and task lists into the UI, and to read back the
 * description, the scene type and whether the conditions are empty. It also covers the empty
 * state, the save button, the switch and repeat toggles, toasts and error messages, loading and
 * save progress, network errors, a full refresh and closing the page.
 */
package com.tuya.smart.scene.edit.view;

import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.model.action.SceneAction;

import java.util.List;
import java.util.Map;

public interface ISceneEditView extends IView {
    void showSceneName(String name);

    int getSceneType();

    void showDescription(String description);

    String getDescription();

    void showSceneParams(Map<String, Object> params);

    void showConditionList(List<SceneCondition> conditions);

    void showTaskList(List<SceneAction> tasks);

    void showExtraParams(Map<String, Object> params);

    void setAdvancedMode(boolean isAdvanced);

    void showEmptyState();

    void hideEmptyState();

    boolean isConditionsEmpty();

    void setSaveButtonEnabled(boolean enabled);

    void showToast(String msg);

    void showMessageRes(int resId);

    void showLoading();

    void showSaveProgress();

    void hideSaveProgress();

    void showNetworkError();

    void hideNetworkError();

    void showErrorMessage(String message);

    void setSwitchChecked(boolean isChecked);

    void setRepeatChecked(boolean isChecked);

    void refreshSceneView();

    void finishPage();
}
