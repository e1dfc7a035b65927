/*
 * Declares the talk mode settings model: display rows, an operation handler keyed by item id, type
 * and status, and a duplex update.
 */
package com.tuya.smart.camera.model;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.func.ICameraFunc;

import java.util.List;

public interface ITalkModeModel {
    List<IDisplayableItem> getListShowData();

    void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean status);

    void updateDuplex();

}
