package com.calverex.sdk.device;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IAppDpParserPlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/**
 * The data point parsers by id, as the app's device service keeps them: a device's (by its id) or
 * a group's (by its number). None when the service, the device or the group is missing.
 */
public class AppDpParserPlugin implements IAppDpParserPlugin {

    @Override
    public IDeviceDpParser getParser(String resId) {
        AbsDeviceService service = MicroContext.a(AbsDeviceService.class.getName());
        if (service == null || resId == null) {
            return null;
        }
        IDeviceDpParser parser = service.getDpParserByDevId(resId);
        if (parser != null) {
            return parser;
        }
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(resId);
        if (device != null) {
            return service.getDpParserForDevice(device);
        }
        try {
            GroupBean group = ThingHomeSdk.getDataInstance().getGroupBean(Long.parseLong(resId));
            return group == null ? null : service.getDpParserForGroup(group);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
