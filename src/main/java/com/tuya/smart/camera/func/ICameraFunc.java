/*
 * Contract for one camera settings entry: whether the camera supports it, its id and name
 * resource, the rows it adds to the list, and how it reacts when one of those rows is operated.
 */
package com.tuya.smart.camera.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc {
    boolean isSupport();

    String getId();

    enum OPERATE_TYPE {CLICK, CHECK, SWITCH, SEEK}

    void onOperate(String ID, OPERATE_TYPE type, boolean isOperateOn, Handler handler);

    int getNameResId();

    List<IDisplayableItem> getDisplayableItemClassType(Context context);
}
