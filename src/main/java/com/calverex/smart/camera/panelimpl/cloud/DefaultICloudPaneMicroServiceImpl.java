/*
 * Factory for the cloud panel: each method builds a new model or presenter for the given device
 * and wraps it in a Response whose first argument is true, with nothing cached between calls. The
 * V2 and custom presenters both build on CameraCloudPresenterV2, so callers must give them a
 * custom listener before attachMV.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.ipc.panel.api.base.mircoservice.Response;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;

public class DefaultICloudPaneMicroServiceImpl implements ICloudPaneMicroService {
    @Override
    public Response<ICameraCloudModel> getModel(@NonNull Context context, String devId, @NonNull SafeHandler mMainHandler) {
        return new Response<>(true, new CameraCloudModel(context, devId, mMainHandler));
    }

    @Override
    public Response<ICameraCloudModel> getModelV2(@NonNull Context context, String devId, @NonNull SafeHandler mMainHandler) {
        return new Response<>(true, new CameraCloudModelV2(context, devId, mMainHandler));
    }

    @Override
    public Response<ICameraCloudPresenter> getPresenter(Context context, String devId) {
        return new Response<>(true, new CameraCloudPresenter(context, devId));
    }

    @Override
    public Response<ICameraCloudPresenter> getPresenterForCustom(@NonNull Context context, String devId) {
        return new Response<>(true, new CameraCloudPresenterForCustom(context, devId));
    }

    @Override
    public Response<ICameraCloudPresenter> getPresenterV2(Context context, String devId) {
        return new Response<>(true, new CameraCloudPresenterV2(context, devId));
    }
}
