package com.calverex.smart.camera.ipccamerasdk.cloud;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.camera.base.business.HBusiness;

/**
 * The cloud storage screens' requests: the storage domains (from {@link HBusiness}) and the report of a
 * cloud video that failed to play.
 */
public class CloudBusiness extends HBusiness {

    /** The API name is chosen here; no file names it. */
    private static final String API_CLOUD_STORAGE_LOG_UPLOAD = "m.ipc.cloud.storage.log.upload";

    /** Sends the playback error text to the cloud; the answer is not read. */
    public void uploadCloudStorageLog(String log) {
        ApiParams apiParams = new ApiParams(API_CLOUD_STORAGE_LOG_UPLOAD, "1.0");
        apiParams.putPostData("log", log);
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams);
    }
}
