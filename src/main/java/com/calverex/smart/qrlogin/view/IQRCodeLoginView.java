package com.calverex.smart.qrlogin.view;

import android.graphics.Bitmap;

/**
 * The QR sign-in page: it shows the QR code that another, signed-in phone scans.
 */
public interface IQRCodeLoginView {
    void showQRCode(Bitmap bitmap);
}
