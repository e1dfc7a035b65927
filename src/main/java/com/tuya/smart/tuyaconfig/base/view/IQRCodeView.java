/*
 * One-method view contract that receives a Bitmap to show; QRCodeConfigFragment implements it.
 */
package com.tuya.smart.tuyaconfig.base.view;

import android.graphics.Bitmap;

public interface IQRCodeView{
    void ShowQRCode(Bitmap bitmap);
}
