/*
 * Callbacks a camera item raises to its host: a click, a change of its index in a list, the
 * boolean query canSelect, and a selected camera bean.
 */
package com.calverex.smart.ipc.camera.multi.listener;

import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;

public interface OnCameraItemListener {
    void onCameraViewClick( MultiCameraView cameraView);

    void onCameraViewChanged( MultiCameraView cameraView, int indexInList);

    boolean canSelect();

    void onCameraSelected( MultiCameraBean cameraItemBean);
}
