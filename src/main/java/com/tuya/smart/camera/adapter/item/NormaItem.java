package com.tuya.smart.camera.adapter.item;

import java.util.List;

/**
 * A settings row with an id, a title and its place in its group (first, middle, last or alone),
 * which the delegates use for the row's background. The camera panels' newer lists take it as
 * their displayable item too (com.tuya.smart.camera.uiview.adapter.item's rows extend it).
 */
public abstract class NormaItem implements IDisplayableItem,
        com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem {
    public enum LOCATE {
        START, MIDDLE, END, SINGLE,
    }

    String id;
    String title;
    LOCATE locate = LOCATE.MIDDLE;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LOCATE getLocate() {
        return locate;
    }

    public void setLocate(LOCATE locate) {
        this.locate = locate;
    }

    @Override
    public List getSubObjects() {
        // A settings row has no sub-objects; callers get null, as the list's other rows give.
        return null;
    }
}
