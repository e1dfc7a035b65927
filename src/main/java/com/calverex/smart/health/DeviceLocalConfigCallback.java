/*
 * Stores the device's local configuration in the manager's shared per-device map when the category
 * lookup succeeds, then logs the map size; on failure the map is left unchanged.
 */
package com.calverex.smart.health;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.utils.LocalCategoryUtils;

class DeviceLocalConfigCallback implements LocalCategoryUtils.LocalCategoryConfigCallback {
    /**
     * Both fields must be set before the callback fires, because onSuccess reads them.
     */
    String deviceId;

    HealthDataCenterManager manager;

    @Override
    public void onSuccess(LocalConfigBean localConfigBean) {
        HealthDataCenterManager.getLocalConfigs(manager).put(deviceId, localConfigBean);
        L.w("health_data_center", "localConfigList size:" + HealthDataCenterManager.getLocalConfigs(manager).size());
    }

    @Override
    public void onFailure(String code) {
    }
}
