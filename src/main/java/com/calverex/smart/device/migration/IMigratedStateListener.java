package com.calverex.smart.device.migration;

import com.calverex.smart.device.migration.bean.MigrationInfo;

/**
 * Hears the state of a gateway's migration to its backup gateway, as the cloud reports it.
 */
public interface IMigratedStateListener {

    void onMigratedStateChange(MigrationInfo info);
}
