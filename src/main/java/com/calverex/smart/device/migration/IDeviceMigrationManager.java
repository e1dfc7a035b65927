package com.calverex.smart.device.migration;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.migration.bean.MigrationInfo;

/**
 * A gateway's migration to a backup gateway: the state of a device's gateway migration and
 * whether a gateway supports migrating.
 */
public interface IDeviceMigrationManager {

    void getMigratedGwState(String devId, Business.ResultListener<MigrationInfo> listener);

    void isSupportedMigrationWithGwId(String gwId, Business.ResultListener<Boolean> listener);

    void onDestroy();
}
