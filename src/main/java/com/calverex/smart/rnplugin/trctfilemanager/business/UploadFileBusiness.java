/*
 * Wraps the two asynchronous cloud API calls that bracket a file upload: one asks where and how to
 * upload the file, and the other reports that the upload is done. Each builds versioned API
 * parameters, adds POST fields and hands the reply, typed as String, to the given listener.
 */
package com.calverex.smart.rnplugin.trctfilemanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.rnplugin.trctfilemanager.bean.UploadFileBean;

public class UploadFileBusiness extends Business {
    public void requestUploadUrl(UploadFileBean extras, Business.ResultListener<String> listener){
        ThingApiParams apiParams = new ApiParams("thing.m.storage.general.upload.get", "1.0");
        apiParams.putPostData("devId", extras.getDevId());
        apiParams.putPostData("fileName", extras.getFileName());
        apiParams.putPostData("contentType", extras.getContentType());
        apiParams.putPostData("bizType", extras.getBizType());
        asyncRequest(apiParams, String.class, listener);
    }

    /**
     * id, bucket and cloudKey are the values returned for requestUploadUrl; sending them back
     * confirms that particular upload.
     */
    public void reportUploadFinished(String devId, int id, String bucket, String cloudKey, Business.ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.storage.general.upload.finish", "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("bucket", bucket);
        apiParams.putPostData("cloudKey", cloudKey);
        apiParams.putPostData("id", id);
        asyncRequest(apiParams, String.class, listener);
    }
}
