/*
 * Stands for a single local-device tip row with no data: any two instances count as the same item
 * with the same content, and diff never yields a payload.
 */
package com.calverex.smart.device.list.api.bean.ui;

import com.calverex.smart.device.list.api.bean.Diff;

public class HomeUIDeviceLocalTip implements IHomeUIItem, Diff {
    @Override
    public Object diff(Object obj) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object obj) {
        return obj instanceof HomeUIDeviceLocalTip;
    }

    @Override
    public boolean isSameObject(Object obj) {
        return obj instanceof HomeUIDeviceLocalTip;
    }
}
