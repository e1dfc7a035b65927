package com.tuya.smart.deviceconfig.camera.view;

import android.graphics.Bitmap;

public interface ICameraView {

    void showQrCode(Bitmap qrCodeBmp);

}
