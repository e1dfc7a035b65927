/*
 * View contract for face-group conditions. One method shows groups alone; the other shows them
 * alongside existing scene conditions. Both take the groups as a concrete ArrayList rather than a
 * List.
 */
package com.tuya.smart.scene.condition.view;

import com.calverex.smart.scene.model.condition.SceneCondition;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;

import java.util.ArrayList;
import java.util.List;

public interface IFaceDetectView {
    void showFaceGroups(ArrayList<FacePersonGroupBean> groupList);

    void showFaceGroupsWithConditions(ArrayList<FacePersonGroupBean> conditionList, List<SceneCondition> sceneConditionList);
}
