/*
 * Abstract MicroService that a module extends to supply, per device id, a cloud storage model and
 * two ICameraStorageCustomListener instances, one for cloud storage and one for playback.
 */
package com.calverex.smart.ipc.panel.api.storage;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraStorageCustomListener;

/**
 * 相机子业务定制面板能力微服务
 */
public abstract class AbsStorageCustomPanelMicroService extends MicroService {

    /**
     * The Context and SafeHandler must not be null; devId carries no such annotation.
     */
    public abstract ICameraCloudModel getCloudModel(@NonNull Context context, String devId, @NonNull SafeHandler handler);

    public abstract ICameraStorageCustomListener getCloudCustomListener(String devId);

    public abstract ICameraStorageCustomListener getPlaybackCustomListener(String devId);

}
