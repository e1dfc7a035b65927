/*
 * Contract for one camera function: a name resource id, a string id, a support flag, an operate
 * call taking a string, an OperateType, a flag and a Handler, and displayable items built for a
 * Context.
 */
package com.tuya.smart.ipc.old.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.ipc.old.panelmore.adapter.item.IDisplayableItem;

import java.util.List;

public interface ICameraFunc {
    int getNameResId();

    String getId();

    boolean isSupport();

    void operate(String mutiLang, OperateType operateType, boolean isOpen, Handler handler);

    List<IDisplayableItem> getDisplayableItemClassType(Context context);

    enum OperateType {
        CLICK,
        CHECK,
        SWITCH,
        SEEK
    }
}
