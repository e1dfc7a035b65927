/*
 * Opens the right gateway-migration screen for a device. gotoMigrationPage asks the migration
 * manager for the gateway's migration state. When a state comes back, it copies the source and
 * target gateway ids, the device id and name, a retry flag and the status into one bundle.
 * Statuses still in an init phase start the loading activity, and every other status starts the
 * sub-device activity. The manager is fetched lazily on first use and released in onDestroy, so
 * onDestroy does nothing if no page was ever requested.
 */
package com.calverex.smart.migration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import com.calverex.smart.migration.activity.MigrationLoadingActivity;
import com.calverex.smart.migration.activity.SubDeviceMigrationActivity;
import com.calverex.smart.migration.api.AbsMigrationGWService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class MigrationGWService extends AbsMigrationGWService {
    /**
     * Null until the first gotoMigrationPage call; kept so that onDestroy can release the same
     * instance.
     */
    private IDeviceMigrationManager migrationManager;

    @Override
    public void gotoMigrationPage(final Context context, final String devId, final Bundle extras) {
        if (null == migrationManager) {
            migrationManager = DeviceBusinessDataManager.getInstance().getMigrationManager();
        }

        // The lookup is asynchronous, so no page opens until onSuccess runs. A failure is ignored
        // and the user stays where they are.
        migrationManager.getMigratedGwState(devId, new Business.ResultListener<MigrationInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, MigrationInfo migrationInfoBean, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, MigrationInfo migrationInfoBean, String apiName) {
                if (migrationInfoBean == null) {
                    return;
                }

                String migrateStateStr = migrationInfoBean.status;
                // A reply without a status cannot pick a screen, so it opens nothing.
                if (migrateStateStr == null) {
                    return;
                }

                String fromId = migrationInfoBean.sourceGwId;
                String toId = migrationInfoBean.targetGwId;
                Bundle bundle = new Bundle();
                bundle.putString("sourceGwId", fromId);
                bundle.putString("targetGwId", toId);
                bundle.putString("dev_id", devId);
                // A device the data provider does not know about gets no name.
                DeviceBean deviceBean = findDeviceBean(devId);
                bundle.putString("dev_name", deviceBean != null ? deviceBean.name : null);
                // Retry is true only when extras exist and hold retry=true; a null bundle or a
                // missing key gives false.
                bundle.putBoolean("retry", extras != null && extras.getBoolean("retry", false));
                bundle.putString("transferStatus", migrateStateStr);

                // Migrations still initializing show the loading page, all others the sub-device page
                if (TextUtils.equals(migrateStateStr, "DEVICE_CONFIG_INIT") ||
                        TextUtils.equals(migrateStateStr, "DEVICE_DATA_INIT") ||
                        TextUtils.equals(migrateStateStr, "OS_CONFIG_INIT")) {
                    Intent intent = new Intent(context, MigrationLoadingActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, SubDeviceMigrationActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads the device from the core cache; a null result makes dev_name null in the bundle.
     */
    public DeviceBean findDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != migrationManager) {
            migrationManager.onDestroy();
        }
    }
}
