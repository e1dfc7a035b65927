/*
 * Declares a device image upload from a file, with a url and name, and reports a url or a bare
 * failure through a callback.
 */
package com.calverex.device.base.info.interactor.repository;

import java.io.File;

public interface DeviceInfoRepository {

    void uploadDeviceImage(String url,String name, File file,
                           UploadDeviceImgCallback callback);

    interface UploadDeviceImgCallback {
        void onSuccess(String url);

        void onFailure();
    }

}
