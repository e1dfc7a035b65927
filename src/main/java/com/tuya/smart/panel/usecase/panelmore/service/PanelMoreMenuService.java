/*
 * Abstract micro-service that supplies the panel menu for a device or for a group. Each target has
 * two forms: a request method that also takes an IMenuItemCallback, and a get method that returns
 * the IMenuBean directly. Both forms take the id, the bean, a share flag and floatLabelWidth.
 */
package com.tuya.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.calverex.stencil.bean.IMenuBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import com.calverex.smart.api.service.MicroService;

/**
 * Description : 菜单菜单项Service
 **/

public abstract class PanelMoreMenuService extends MicroService {

    /**
     * IMenuItemCallback declares no methods, so how results reach the caller is left to the
     * implementation.
     */
    public abstract void requestDeviceMenu(Context context,String deviceId, boolean isShare, DeviceBean deviceBean,float floatLabelWidth, IMenuItemCallback callback);

    public abstract IMenuBean getDeviceMenu(Context context, String deviceId, boolean isShare, DeviceBean deviceBean,float floatLabelWidth);

    public abstract void requestGroupMenu(Context context,String groupId, boolean isShare, GroupBean groupBean,float floatLabelWidth, IMenuItemCallback callback);

    public abstract IMenuBean getGroupMenu(Context context, String groupId, boolean isShare, GroupBean groupBean,float floatLabelWidth);
}
