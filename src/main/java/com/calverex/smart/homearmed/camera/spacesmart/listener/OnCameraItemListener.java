/*
 * Callbacks for camera grid items: a selection-mode query, a click and a long click on an entry,
 * and a video view's new resolution and bit rate.
 */
package com.calverex.smart.homearmed.camera.spacesmart.listener;

import com.calverex.smart.homearmed.camera.proxy.widget.HomeCameraView;
import com.calverex.smart.homearmed.camera.spacesmart.bean.MultiCameraBean;

public interface OnCameraItemListener {
    boolean isSelectionEnabled();

    void onItemClick(MultiCameraBean multiCameraBean);

    void onItemLongClick(MultiCameraBean multiCameraBean);

    void onVideoViewChanged(HomeCameraView homeCameraView, int resolution, int bitRate);
}
