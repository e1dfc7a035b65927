/*
 * Hooks that match a setting by type name and gate it before it runs.
 */
package com.calverex.smart.camera.base.func;

import com.calverex.smart.ipc.panel.api.IThingCameraSettingInterceptCallback;

public interface IDynamicSettingItem {
    String dynamicTypeName();

    void beforeOperate(IThingCameraSettingInterceptCallback interceptCallback);
}
