package com.calverex.smart.device.migration;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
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
        asyncRequest(params, JSONObject.class, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse response, JSONObject data, String apiName) {
                listener.onFailure(response, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONObject data, String apiName) {
                listener.onSuccess(response, data == null ? null : migrationInfo(data), apiName);
            }
        });
    }

    /** The cloud sends the state as the migration messages do: the status under transferStatus. */
    private static MigrationInfo migrationInfo(JSONObject data) {
        MigrationInfo info = new MigrationInfo();
        info.status = data.getString("transferStatus");
        info.setSourceGwId(data.getString("sourceGwId"));
        info.setTargetGwId(data.getString("targetGwId"));
        info.setTargetGwName(data.getString("targetGwName"));
        info.setCurrentTimeMillis(data.getLongValue("currentTimeMillis"));
        info.setFailedCode(data.getString("failedCode"));
        return info;
    }

    @Override
    public void isSupportedMigrationWithGwId(String gwId, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("thing.m.transfer.gw.enable.list", "1.0");
        params.setSessionRequire(true);
        params.putPostData("gwId", gwId);
        asyncArrayList(params, String.class, new ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<String> ids, String apiName) {
                listener.onFailure(response, false, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<String> ids, String apiName) {
                listener.onSuccess(response, ids != null && !ids.isEmpty(), apiName);
            }
        });
    }
}
