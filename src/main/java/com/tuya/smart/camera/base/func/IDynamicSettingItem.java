package com.tuya.smart.camera.base.func;

import com.tuya.smart.ipc.panel.api.ITuyaCameraSettingInterceptCallback;

/**
 * Setting item that can be intercepted by a dynamically registered handler before it runs.
 */
public interface IDynamicSettingItem {
    String dynamicTypeName();

    void beforeOperate(ITuyaCameraSettingInterceptCallback interceptCallback);
}
