/*
 * Runs the queued step of an incoming-call start. It rebuilds the call bundle from WorkManager
 * input, parses the ThingCall back from the JSON that startCallService wrote, and passes the
 * bundle and url to the shared ScreenCameraCallHandler, which posts the notification.
 */
package com.calverex.smart.camera.panelimpl.screen.push;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.camera.utils.L;

public class ScreenCameraWorker extends Worker {
    public ScreenCameraWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        L.e("ScreenCameraWorker", "ScreenCameraWorker doWork");
        String url = getInputData().getString("url");
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", getInputData().getString("extra_camera_uuid"));
        bundle.putString("title", getInputData().getString("title"));
        bundle.putString("content", getInputData().getString("content"));
        // Turns the JSON string back into a ThingCall so the handler can read it from the bundle
        // with getParcelable.
        bundle.putParcelable("thing_call", JSON.parseObject(getInputData().getString("thing_call"), ThingCall.class));

        ScreenCameraCallHandler.getSharedInstance().onStartCommand(bundle, url);
        return ListenableWorker.Result.success();
    }
}
