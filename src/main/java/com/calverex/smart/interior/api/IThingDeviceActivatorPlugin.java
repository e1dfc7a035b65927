/*
 * Hands out device activators and builds checkers of a device's activation status by token, which
 * report to the listener they are given.
 */
package com.calverex.smart.interior.api;

import android.content.Context;

import com.calverex.smart.home.sdk.api.IActivator;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;

public interface IThingDeviceActivatorPlugin {
    /**
     * 获取参入实例
     *
     * @return
     */
    IActivator getActivator();

    /**
     * 规范化后的激活器接口
     *
     * @return
     */
    IThingDeviceActivator getActivatorInstance();

    /**
     * homeId is a String here, while newHomeInstance in the home plugin takes a long home id.
     */
    ICheckDevAcitveStatusByToken newCheckDevAcitveStatusByToken(Context context, String homeId, ICheckDevActiveStatusByTokenListener listener);
}
