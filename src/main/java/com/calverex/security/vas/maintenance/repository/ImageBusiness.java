/*
 * Wraps the two server calls of an image upload. requestUploadToken fetches an ImageTokenBean
 * holding a subject id, subject type, token and upload URL. confirmUpload posts a subject id and a
 * temporary file id. Both calls hand their parameters to the inherited asyncRequest, and the
 * parsed result arrives later through the listener.
 */
package com.calverex.security.vas.maintenance.repository;

import com.calverex.security.vas.maintenance.repository.bean.ImageTokenBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class ImageBusiness extends Business {
    /**
     * 获取上传token
     */
    public void requestUploadToken(ResultListener<ImageTokenBean> resultListener){
        // No gid and no post data are set here, so only the API name and version "1.0" go with the
        // request.
        ApiParams apiParams = new ApiParams(
                "thing.m.security.service.upload.token.get", "1.0");
        asyncRequest(apiParams, ImageTokenBean.class, resultListener);
    }

    /**
     * 确认上传
     */
    public void confirmUpload(String subjectID, String tmpFileID, ResultListener<String> resultListener){
        // This assignment compiles only because ApiParams is a ThingApiParams, so the putPostData
        // calls below are available.
        ThingApiParams apiParams = new ApiParams(
                "thing.m.security.service.upload.confirm",
                "1.0");
        // The server keys are "subjectId" and "tmpFileId", which are spelled differently from the
        // Java parameter names; the keys must match exactly what the server expects.
        apiParams.putPostData("subjectId", subjectID);
        apiParams.putPostData("tmpFileId", tmpFileID);
        asyncRequest(apiParams, String.class, resultListener);
    }
}
