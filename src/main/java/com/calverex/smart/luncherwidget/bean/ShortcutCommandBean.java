/*
 * Plain holder pairing an item id with a switch state, with accessors and a toString for logging.
 */
package com.calverex.smart.luncherwidget.bean;

public class ShortcutCommandBean {
    String id;
    boolean openSwitch;

    public String getId() {
        return id;
    }

    public boolean getOpenSwitch() {
        return openSwitch;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenSwitch(boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    @Override
    public String toString() {
        // Renders as ShortcutCommandBean{id='x', openSwitch=true}; a null id prints as null.
        return new StringBuilder().append("ShortcutCommandBean{").append("id='").append(id).append('\'').append(", openSwitch=").append(openSwitch).append('}').toString();
    }
}
