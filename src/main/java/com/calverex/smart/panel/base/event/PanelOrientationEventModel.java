package com.calverex.smart.panel.base.event;

/**
 * A panel's orientation change on the SDK's event bus (written from its caller, the camera's large-screen
 * RN panel): the new orientation as a Configuration orientation (1 portrait, 2 landscape).
 */
public class PanelOrientationEventModel {

    public final int orientation;

    public PanelOrientationEventModel(int orientation) {
        this.orientation = orientation;
    }
}
