/*
 * Exposes a third-party share plugin to the abstract share business base by returning whatever the
 * public sharePlugin field holds, null until assigned.
 */
package com.tuya.smart.sharedevice.biz;

import com.calverex.smart.sharedevice.api.AbsDeviceShareBusiness;
import com.calverex.smart.sharedevice.api.share.IThirdSharePlugin;

public class DeviceShareBusinessImpl extends AbsDeviceShareBusiness {


    public IThirdSharePlugin sharePlugin;

    @Override
    public IThirdSharePlugin getSharePlugin() {
        return sharePlugin;
    }
}
