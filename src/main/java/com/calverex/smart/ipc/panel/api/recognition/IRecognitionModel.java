/*
 * All of the model's calls return nothing. Their results come back through a
 * Business.ResultListener, an OperationDelegateCallBack or Kotlin function callbacks. The
 * ImageUrlGetBean links the steps: getUploadSign yields it, and both uploadFile and identityBird
 * take it.
 */
package com.calverex.smart.ipc.panel.api.recognition;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.base.utils.UploadFileHelper;
import com.calverex.smart.ipc.panel.api.bean.ImageUrlGetBean;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionResult;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The cloud and device side of a recognition (bird identify) attempt: capacity and service state,
 * a silent snapshot, the picture's upload sign and the identify request.
 */
public interface IRecognitionModel extends IBaseModel {

    void cancelBirdIdentity();

    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> callback);

    void getBirdIdentityService(String serviceCode, Business.ResultListener<RecognitionServiceEnum> callback);

    /**
     * Takes the file with its content type and an instance id, and hands back the ImageUrlGetBean
     * that uploadFile and identityBird take.
     */
    void getUploadSign(String requestNo, File file, String fileContentType, String instanceId,
                       Business.ResultListener<ImageUrlGetBean> listener);

    void identityBird(ImageUrlGetBean imageUrlGetBean, Business.ResultListener<RecognitionResult> resultListener);

    void snapshotSilence(OperationDelegateCallBack callBack);

    /**
     * The progress callback receives a Float while the upload runs, and the complete callback
     * carries a FileUploadData, so ongoing and final results arrive apart.
     */
    void uploadFile(ImageUrlGetBean imageUrlGetBean, File file, Function1<Float, Unit> progress,
                    Function1<UploadFileHelper.FileUploadData, Unit> complete);
}
