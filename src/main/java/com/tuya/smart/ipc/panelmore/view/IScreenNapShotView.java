/*
 * View that displays a captured Bitmap, receives a crop region, and can finish.
 */
package com.tuya.smart.ipc.panelmore.view;

import android.graphics.Bitmap;

public interface IScreenNapShotView {
    void showScreenshot(Bitmap bitmap);

    void setCropRegion(int left, int top, int right, int bottom);

    void finish();
}
