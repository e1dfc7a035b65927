/*
 * Abstract micro service whose subclasses return the third-party share plugin through
 * getSharePlugin.
 */
package com.calverex.smart.sharedevice.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sharedevice.api.share.IThirdSharePlugin;

/**
 * 设备分享 Business Service.
 *
 * @see MicroService
 */
public abstract class AbsDeviceShareBusiness extends MicroService {
    public abstract IThirdSharePlugin getSharePlugin();
}
