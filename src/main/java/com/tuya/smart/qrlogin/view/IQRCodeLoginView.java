/*
 * Callback through which the QR login screen receives the rendered code bitmap.
 */
package com.tuya.smart.qrlogin.view;

import android.graphics.Bitmap;

public interface IQRCodeLoginView {
    void showQrCode(Bitmap bitmap);
}
