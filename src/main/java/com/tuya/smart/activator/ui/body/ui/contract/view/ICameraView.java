/*
 * View contract that displays a generated QR code bitmap.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view;

import android.graphics.Bitmap;

public interface ICameraView {
    void showQrCode(Bitmap qrImageBitmap);

}
