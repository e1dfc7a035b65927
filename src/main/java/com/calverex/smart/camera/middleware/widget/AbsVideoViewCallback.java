package com.calverex.smart.camera.middleware.widget;

/**
 * Events of a camera video view ({@link ThingCameraView}); each does nothing unless overridden.
 */
public abstract class AbsVideoViewCallback {

    /** The view's render object is created; it is handed to the camera to draw into. */
    public void onCreated(Object view) {
    }

    /** The video was tapped. */
    public void videoViewClick() {
    }

    /** A swipe asks the camera to turn (the direction's DP value). */
    public void startCameraMove(int directionValue) {
    }

    /** The finger left the view after a swipe. */
    public void onActionUP() {
    }
}
