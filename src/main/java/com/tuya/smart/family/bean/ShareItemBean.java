/*
 * Describes one share option: a string resource id for its label, a drawable resource id for its
 * logo, and the ShareType that ShareWayAdapter reports when the option is tapped. Its fields are
 * package-private and changed only through the setters.
 */
package com.tuya.smart.family.bean;

import com.calverex.smart.sharemanager.constant.ShareType;

public class ShareItemBean {

    int stringId;
    int drawableId;
    ShareType type;

    public ShareItemBean(int stringId, int drawableId, ShareType type) {
        this.stringId = stringId;
        this.drawableId = drawableId;
        this.type = type;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }
}
