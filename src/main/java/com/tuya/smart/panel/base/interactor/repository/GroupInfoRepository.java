package com.tuya.smart.panel.base.interactor.repository;

import java.io.File;

/**
 * Data-layer upload of a group image file.
 */
public interface GroupInfoRepository {

    /**
     * Failure carries no reason.
     */
    void uploadGroupImage(long groupId, File file,
                           UploadGroupImgCallback callback);

    interface UploadGroupImgCallback {
        void onSuccess(String url);

        void onFailure();
    }

}
