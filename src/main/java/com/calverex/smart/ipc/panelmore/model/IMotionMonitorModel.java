/*
 * Contract for motion monitoring that combines function lookup by id, displayable items, id-keyed
 * operations, a refresh and an enable setter with the device id and a set of boolean state getters
 * covering connection, detection kinds, alarm, recording and support.
 */
package com.calverex.smart.ipc.panelmore.model;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IMotionMonitorModel extends IPanelMoreModel {

    ICameraFunc getFunc(String id);

    List<IDisplayableItem> getDisplayItems();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isChecked);

    void refreshMotion();

    void setMotionEnabled(boolean b);

    // getters

    String getDevId();

    boolean isConnected();

    boolean isTriggered();

    boolean isAreaSet();

    boolean isDetectionOn();

    boolean isEnabled();

    boolean isAlarmOn();

    boolean isRecordOn();

    boolean isHumanDetectOn();

    boolean isFaceDetectOn();

    boolean isPetDetectOn();

    boolean isCarDetectOn();

    boolean isMotionSupported();
}
