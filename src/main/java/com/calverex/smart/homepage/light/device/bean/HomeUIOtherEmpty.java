/*
 * A placeholder item with no fields: any two instances count as the same item with the same
 * content, and diff yields no payload.
 */
package com.calverex.smart.homepage.light.device.bean;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class HomeUIOtherEmpty implements IHomeUIItem, Diff {
    @Override
    public boolean isSameObject(Object dest) {
        return dest instanceof HomeUIOtherEmpty;
    }

    @Override
    public boolean hasSameContent(Object o) {
        return o instanceof HomeUIOtherEmpty;
    }

    @Override
    public Object diff(Object o) {
        return null;
    }
}
