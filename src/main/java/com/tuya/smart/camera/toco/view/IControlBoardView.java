/*
 * Single callback a presenter uses to ask its control board view to redraw.
 */
package com.tuya.smart.camera.toco.view;

public interface IControlBoardView {
    void updateUIStatus();
}
