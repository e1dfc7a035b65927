/*
 * Abstract micro-service whose implementations supply the third-party share plugin through
 * getSharePlugin.
 */
package com.tuya.smart.sharedevice.api;

import com.calverex.smart.sharedevice.api.share.IThirdSharePlugin;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDeviceShareBusiness extends MicroService {
    /**
     * 获取第三方分享插件
     */
    public abstract IThirdSharePlugin getSharePlugin();
}
