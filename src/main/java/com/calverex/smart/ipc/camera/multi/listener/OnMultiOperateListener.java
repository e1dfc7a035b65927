package com.calverex.smart.ipc.camera.multi.listener;

/**
 * What the multi-camera page's room name and full-screen bars report: an operation by its code, and a press of the
 * talk button (operation 4: state 1 pressed, 2 let go).
 */
public interface OnMultiOperateListener {

    void onOperate(int operate);

    void onOperateState(int operate, int state);
}
