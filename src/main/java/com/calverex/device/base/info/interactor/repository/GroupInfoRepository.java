package com.calverex.device.base.info.interactor.repository;

import java.io.File;

/**
 * Data-layer upload of a group image file.
 */
public interface GroupInfoRepository {

    /** Gives the group the icon at this address (an icon of the catalogue). */
    void uploadGroupIcon(long groupId, String groupIconUrl, UploadGroupImgCallback callback);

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
