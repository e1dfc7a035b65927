/*
 * Abstract micro-service that handles a click on one panel menu entry. It has separate entry
 * points for a single device and for a group, and both receive the tapped position, its text bean
 * and a share flag.
 */
package com.tuya.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.uispec.list.plug.text.TextBean;
/**
 * Description : 对具体菜单项执行点击操作
 **/
public abstract class PanelMoreItemClickService extends MicroService {

    public abstract void onDeviceItemClick(Context context, int position, TextBean tagItem, DeviceBean deviceBean, boolean isShare);

    public abstract void onGroupItemClick(Context context, int position, TextBean tagItem, GroupBean groupBean, boolean isShare);

}
