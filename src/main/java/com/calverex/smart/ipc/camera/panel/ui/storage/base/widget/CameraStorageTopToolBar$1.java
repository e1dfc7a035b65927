package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.view.View;

import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;

class CameraStorageTopToolBar$1 implements MatrixTranslateUtils.TranslateCallback {
    CameraStorageTopToolBar toolBar;

    @Override // com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils.TranslateCallback
    public void onAnimationStart() {
        // The bar is shown as soon as the slide-in starts, so the motion
        // is seen.
        this.toolBar.setVisibility(View.VISIBLE);
    }

    @Override // com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils.TranslateCallback
    public void onAnimationEnd() {
    }
}
