/*
 * Wraps the two backend calls used by bird recognition as asynchronous requests that need a
 * session. checkInstanceService asks for the status of a service on an instance and returns it as
 * a plain string. understandBird asks the backend to analyse an image that has already been
 * uploaded. Results reach the caller only through the ResultListener it passes in.
 */
package com.calverex.smart.camera.panelimpl.recognition.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.doorlock.aov.business.IPCBaseBusiness;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;

public class RecognitionBusiness extends IPCBaseBusiness {
    public void checkInstanceService(String instanceId, String serviceCode, Business.ResultListener<String> resultListener) {
        ThingApiParams mApiParams = new ApiParams("m.ecm.cvas.instance.service.check", "1.0");
        mApiParams.putPostData("instanceId", instanceId);
        mApiParams.putPostData("serviceCode", serviceCode);
        mApiParams.setSessionRequire(true);
        asyncRequest(mApiParams, String.class, resultListener);
    }

    public void understandBird(String devId, ImageUrlGetBean imageUrlGetBean, Business.ResultListener<RecognitionResult> resultListener) {
        ThingApiParams mApiParams = new ApiParams("m.ipc.service.bird.understand", "1.0");
        mApiParams.putPostData("deviceId", devId);
        // The file path, bucket and request number all come from the bean returned by upload
        // signing, so this call must follow a successful upload to that location.
        mApiParams.putPostData("filePath", imageUrlGetBean.getFilePath());
        mApiParams.putPostData("bucketName", imageUrlGetBean.getBucket());
        mApiParams.putPostData("requestNo", imageUrlGetBean.getRequestNo());
        mApiParams.setSessionRequire(true);
        asyncRequest(mApiParams, RecognitionResult.class, resultListener);
    }
}
