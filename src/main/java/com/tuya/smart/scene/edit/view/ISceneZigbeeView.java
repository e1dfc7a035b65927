/*
 * Shows Zigbee task lists with their selected subset and a string-to-position map, reports
 * selected-versus-total progress, and refreshes the whole view.
 */
package com.tuya.smart.scene.edit.view;

import com.calverex.smart.scene.model.action.SceneAction;

import java.util.List;
import java.util.Map;

/**
 * Zigbee view contract.
 */
public interface ISceneZigbeeView {

    void showZigbeeTasks(List<SceneAction> tasks, List<SceneAction> selectedTasks,
                         Map<String, Integer> selectedPositions);

    void updateZigbeeProgress(int selectedCount, int totalCount);

    void refreshZigbeeView();
}
