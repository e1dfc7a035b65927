/*
 * Declares factories that hand out cloud-playback models and presenters for a device id, each
 * wrapped in a Response. Only the model factories take a SafeHandler. The presenter factories need
 * just the context and device id.
 */
package com.calverex.smart.ipc.panel.api.cloud.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

public interface ICloudPaneMicroService {

    /**
     * The handler is required (NonNull), while devId carries no such annotation.
     */
    Response<ICameraCloudModel> getModel(@NonNull Context context, String devId, @NonNull SafeHandler safeHandler);

    Response<ICameraCloudModel> getModelV2(@NonNull Context context, String devId, @NonNull SafeHandler safeHandler);

    Response<ICameraCloudPresenter> getPresenter(@NonNull Context context, String devId);

    Response<ICameraCloudPresenter> getPresenterForCustom(@NonNull Context context, String devId);

    Response<ICameraCloudPresenter> getPresenterV2(@NonNull Context context, String devId);
}
