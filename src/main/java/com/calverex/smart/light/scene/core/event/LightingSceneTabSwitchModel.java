package com.calverex.smart.light.scene.core.event;

/**
 * Tab state for the lighting scene screen; the title stays null until setTitle is called.
 */
public class LightingSceneTabSwitchModel {

    public String title;

    public boolean selected;

    public LightingSceneTabSwitchModel(boolean selected) {
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The short name of {@link #getTitle()}: the id of the room to show, as text. */
    public String a() {
        return title;
    }
}
