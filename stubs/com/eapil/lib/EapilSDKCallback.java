// Stand-in for the fisheye-camera render SDK (no registry serves it): a renderer; it draws a blank frame.
package com.eapil.lib;

import android.graphics.Bitmap;

public interface EapilSDKCallback {
    void onLoadTemplateSuccess();

    void onLoadTemplateFailed();

    void onRenderFirstFrameSuccess();

    void onMarkerPicCallback(Bitmap bitmap);

    void onAuthSuccess();

    void onAuthFailed();

    void onAppKeyExpired();

    void onSaveFileSuccess();

    void onSaveFileSuccessWithBitmap(Bitmap bitmap);

    void onAutoCalSuccess(String result);

    void onAutoCallFailed();
}
