package com.tuya.smart.camera.adapter.item;

/**
 * A settings row with an id, a title and its place in its group (first, middle, last or alone),
 * which the delegates use for the row's background.
 */
public abstract class NormaItem implements IDisplayableItem {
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
}
