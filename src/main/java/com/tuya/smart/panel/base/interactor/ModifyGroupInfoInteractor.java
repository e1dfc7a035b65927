/*
 * Declares an update of a group's image, keyed by a numeric group id, from a file, reporting a url
 * on success or a bare failure.
 */
package com.tuya.smart.panel.base.interactor;

import java.io.File;

public interface ModifyGroupInfoInteractor {

    void updateGroupImage(long groupId, File imageFile,
                              ModifyGroupImgCallback callback);

    interface ModifyGroupImgCallback {
        void onSuccess(String url);

        void onFailure();
    }
}
