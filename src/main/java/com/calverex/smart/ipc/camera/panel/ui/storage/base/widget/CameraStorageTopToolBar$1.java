package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;

class CameraStorageTopToolBar$1 implements MatrixTranslateUtils.TranslateCallback {
    CameraStorageTopToolBar toolBar;

    @Override // com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils.TranslateCallback
    public void onAnimationStart() {
        // Visibility 0 is VISIBLE: the bar is shown as soon as the slide-in starts, so the motion
        // is seen.
        this.toolBar.setVisibility(0);
    }

    @Override // com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils.TranslateCallback
    public void onAnimationEnd() {
    }
}
