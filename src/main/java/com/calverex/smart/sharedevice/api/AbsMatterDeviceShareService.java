package com.calverex.smart.sharedevice.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;

/**
 * Matter设备分享服务接口，含功能：
 *  - 呈现分享注意事项弹窗
 *  - 分享设备
 *  - 更新设备分享
 *  - 删除设备分享
 *
 * @see MicroService
 */
public abstract class AbsMatterDeviceShareService extends MicroService {

    /**
     * 显示分享注意事项弹窗
     *
     * @param activity 上下文
     * @param callback 分享注意事项弹窗的回调
     */
    public abstract void showMatterWarning(Activity activity, ITripartiteMatterWarnCallback callback);

    /**
     * 分享Matter设备
     *
     * @param context 上下文
     * @param devId   设备Id
     */
    public abstract void shareMatterDevice(Context context, String devId);

    /**
     * Matter设备更新分享
     *
     * @param devId        设备Id
     * @param hasSubDev    是否有子设备
     * @param isBatteryDev 是否电池供电设备
     */
    public abstract void updateMatterShare(String devId, boolean hasSubDev, boolean isBatteryDev);


    /**
     * 根据设备Id删除Matter分享
     *
     * @param devId 设备Id
     */
    public abstract void removeMatterShare(String devId);
}
