/*
 * A marker row with no data: any HomeUIGHATip matches any other in both identity and content
 * checks, and diff never returns a change payload.
 */
package com.calverex.smart.device.list.api.bean.ui;

import com.calverex.smart.device.list.api.bean.Diff;

public class HomeUIGHATip implements IHomeUIItem, Diff {
    @Override
    public Object diff(Object obj) {
        return null;
    }

    @Override
    public boolean hasSameContent(Object obj) {
        return obj instanceof HomeUIGHATip;
    }

    @Override
    public boolean isSameObject(Object obj) {
        return obj instanceof HomeUIGHATip;
    }
}
