/*
 * Declares the sound detection settings model: display rows and an operation handler taking item
 * id, operation type and on/off status.
 */
package com.tuya.smart.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.List;

public interface ISoundCheckModel {
    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

}
