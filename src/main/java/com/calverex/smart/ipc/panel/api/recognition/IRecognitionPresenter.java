package com.calverex.smart.ipc.panel.api.recognition;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.recognition.bean.RecognitionServiceEnum;

import java.io.File;

/**
 * Drives a camera's recognition (bird identify): the device's capacity, the service's state, one
 * attempt at a time on a picture, and the purchase of the cloud storage it needs.
 */
public interface IRecognitionPresenter extends IBasePresenter<IRecognitionModel, IRecognitionView> {

    void attachMV(IRecognitionModel model, IRecognitionView view);

    void onCreate();

    void buyCloudStorage(String devId);

    void buyCloudStorage(String devId, Context context);

    void cancelBirdIdentity();

    void cancelIdentityTimer();

    void getBirdIdentityCapacity(String devId, Business.ResultListener<Boolean> listener);

    void getBirdIdentityService(String category, Business.ResultListener<RecognitionServiceEnum> listener);

    void getBirdIdentitySource(String devId, OperationDelegateCallBack callBack);

    void startBirdIdentity(String requestNo, File file);

    void startBirdIdentity(String devId);
}
