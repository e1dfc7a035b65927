package com.calverex.smart.sharedevice.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * 设备分享微服务
 *
 * @see MicroService
 */
public abstract class AbsDeviceShareService extends MicroService {
    /**
     * 分享设备
     *
     * @param activity 上下文
     * @param devId    设备 Id
     */
    public abstract void shareDevice(Context activity, String devId);

    /**
     * 取消分享设备
     *
     * @param context 上下文
     * @param devId   设备 Id
     */
    public abstract void cancelShare(Context context, String devId);

    /**
     * Shares with a family member by member id rather than with a single device id.
     */
    public abstract void shareWithMember(Context context, Long memberId);

    /**
     * 设备是否可分享
     *
     * @param devId 设备 Id
     * @return true:可分享
     */
    public abstract boolean isShareable(String devId);

    /**
     * 设备是否已被分享
     *
     * @param devId 设备 Id
     * @return true:已被分享
     */
    public abstract boolean isDeviceShared(Long devId);

}
