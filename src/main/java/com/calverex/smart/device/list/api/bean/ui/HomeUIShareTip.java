/*
 * A data-free share tip row: all instances match each other both as the same item and as the same
 * content, and diff never reports a payload.
 */
package com.calverex.smart.device.list.api.bean.ui;

import com.calverex.smart.device.list.api.bean.Diff;

public class HomeUIShareTip implements IHomeUIItem, Diff {
    @Override
    public Object diff(Object obj) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object obj) {
        return obj instanceof HomeUIShareTip;
    }

    @Override
    public boolean isSameObject(Object obj) {
        return obj instanceof HomeUIShareTip;
    }
}
