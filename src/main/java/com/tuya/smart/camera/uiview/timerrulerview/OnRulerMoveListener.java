package com.tuya.smart.camera.uiview.timerrulerview;

/**
 * The time ruler's listener (the RN timeline's form): the dragging calls of the older panels' ruler
 * listener, and the end of a touch on the ruler.
 */
public interface OnRulerMoveListener extends com.tuya.camera.widget.ruler.OnRulerMoveListener {

    void onActionUp();
}
