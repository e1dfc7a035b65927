package com.calverex.device.base.info.api.custom;

import android.content.Context;

import com.calverex.device.base.info.api.custom.callback.IUpdateDevImageCallBack;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * @Description 设备编辑扩展服务
 */
public abstract class AbsDevEditCustomService extends MicroService {
    /**
     * 是否支持自定义设备信息编辑
     * @return true：自定义
     */
    public abstract boolean isCustomEditEnabled();

    /**
     * 更新设备名称
     * @param devId 设备ID
     * @param devName 新的设备名称
     * @param callback callback
     */
    public abstract void updateDevName(long devId, String devName, IResultCallback callback);

    /**
     * 更新设备图标
     * @param groupId 分组ID
     * @param fragmentActivity context
     * @param callBack 更新结果回调
     */
    public abstract void updateDevImage(Context fragmentActivity, long groupId, final IUpdateDevImageCallBack callBack);

    /**
     * 移动设备分组
     * @param devId 设备ID
     * @param newGroupId 新的分组ID
     * @param iResultCallback 移动结果回调
     */
    public abstract void moveDevToGroup(long devId, long newGroupId, IResultCallback iResultCallback);
}
