/*
 * Contract for one camera setting entry: support check, displayed rows, name resource, id and
 * Handler-based action dispatch, plus dynamic-setting hooks.
 */
package com.calverex.smart.camera.base.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc extends IDynamicSettingItem {
    boolean isSupport();

    /**
     * Kind of user action passed to onOperate.
     */
    enum OPERATE_TYPE {
        CLICK, CHECK, SWITCH, SEEK
    }

    void onOperate(String data, OPERATE_TYPE operateType,
                   boolean isOpen, Handler handler);

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    int getNameResId();

    String getId();
}
