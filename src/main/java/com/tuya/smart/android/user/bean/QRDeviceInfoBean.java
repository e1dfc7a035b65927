package com.tuya.smart.android.user.bean;

import java.io.Serializable;

/**
 * The device information that a QR code query answers (IGetQRDeviceInfoCallBack.onSuccess); no
 * caller reads a field of it.
 */
public class QRDeviceInfoBean implements Serializable {
}
