/*
 * Declares an update of a device's image from a file, given a url and name, reporting a resulting
 * url or a bare failure.
 */
package com.tuya.smart.panel.base.interactor;

import java.io.File;

public interface ModifyDevInfoInteractor {

    void updateDeviceImage(String url,String name, File imageFile,
                              ModifyDeviceImgCallback callback);

    interface ModifyDeviceImgCallback {
        void onSuccess(String url);

        void onFailure();
    }
}
