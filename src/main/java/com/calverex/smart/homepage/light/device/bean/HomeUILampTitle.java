/*
 * A title item keyed by room id.
 */
package com.calverex.smart.homepage.light.device.bean;

import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem;

public class HomeUILampTitle implements IHomeUIItem, Diff {
    private final long mRoomId;
    public HomeUILampTitle(long roomId) {
        mRoomId = roomId;
    }

    public long getRoomId() {
        return mRoomId;
    }

    @Override
    public boolean isSameObject(Object dest) {
        // Two titles are the same item, with the same content, exactly when their room ids match;
        // diff always returns null, so no change payload is produced.
        return dest instanceof HomeUILampTitle && ((HomeUILampTitle) dest).mRoomId == mRoomId;
    }

    @Override
    public boolean hasSameContent(Object o) {
        return o instanceof HomeUILampTitle && ((HomeUILampTitle) o).mRoomId == mRoomId;
    }

    @Override
    public Object diff(Object o) {
        return null;
    }
}
