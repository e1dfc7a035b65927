package com.calverex.smart.ipc.camera.panel.ui.storage.base.widget;

import android.view.View;

import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;

class CameraStorageTopToolBar$2 implements MatrixTranslateUtils.TranslateCallback {
    CameraStorageTopToolBar toolBar;

    @Override // com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils.TranslateCallback
    public void onAnimationStart() {
    }

    @Override // com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils.TranslateCallback
    public void onAnimationEnd() {
        // The bar hides only after the slide-out finishes, so the motion
        // stays visible.
        this.toolBar.setVisibility(View.GONE);
    }
}
