package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean;

import java.util.ArrayList;

/**
 * The manager DeviceBusinessDataManager hands out as IDeviceMultiControlManager.
 */
public class DeviceEditManagerFactory extends Business implements IDeviceMultiControlManager {

    @Override
    public void getDeviceDpI18N(String devId, long spaceId, ResultListener<ArrayList<DeviceDpInfoBean>> listener) {
        ApiParams params = new ApiParams("thing.m.linkage.multi.query.i18n", "1.0");
        params.putPostData("devId", devId);
        params.setGid(spaceId);
        params.setSessionRequire(true);
        asyncArrayList(params, DeviceDpInfoBean.class, listener);
    }
}
