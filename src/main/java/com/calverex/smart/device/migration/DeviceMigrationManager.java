package com.calverex.smart.device.migration;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.migration.bean.MigrationInfo;

import java.util.ArrayList;

/**
 * A gateway's migration state from the cloud (DeviceBusinessDataManager hands it out). The state is
 * thing.m.gateway.migration.get, as the more page asks it; a gateway supports migrating when the
 * cloud names a gateway it may move to (thing.m.transfer.gw.enable.list, as DeviceMigrationBusiness
 * asks it).
 */
public class DeviceMigrationManager extends Business implements IDeviceMigrationManager {

    @Override
    public void getMigratedGwState(String devId, ResultListener<MigrationInfo> listener) {
        ApiParams params = new ApiParams("thing.m.gateway.migration.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("gwId", devId);
        asyncRequest(params, MigrationInfo.class, listener);
    }

    @Override
    public void isSupportedMigrationWithGwId(String gwId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.transfer.gw.enable.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("gwId", gwId);
        asyncArrayList(params, String.class, new ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(com.calverex.smart.android.network.http.BusinessResponse response, ArrayList<String> ids, String apiName) {
                listener.onFailure(response, false, apiName);
            }

            @Override
            public void onSuccess(com.calverex.smart.android.network.http.BusinessResponse response, ArrayList<String> ids, String apiName) {
                listener.onSuccess(response, ids != null && !ids.isEmpty(), apiName);
            }
        });
    }
}
