package com.calverex.smart.migration.presenter;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * What the migration pages share: the extras they hand on, the transfer states, the current home
 * and the devices the app holds.
 */
final class MigrationPages {
    static final String SOURCE_GW_ID = "sourceGwId";
    static final String TARGET_GW_ID = "targetGwId";
    static final String DEV_ID = "dev_id";
    static final String DEV_NAME = "dev_name";
    static final String TRANSFER_STATUS = "transferStatus";
    static final String FAILED_CODE = "failedCode";
    /** The state of a finished transfer (a name chosen here; the init states are the code's). */
    static final String SUCCESS = "SUCCESS";

    /** The sub-device page's request for a chosen backup gateway, and the answer that carries one. */
    static final int CHOOSE_REQUEST = 272;
    static final int CHOOSE_RESULT = 273;

    private MigrationPages() {
    }

    static boolean isInitialising(String status) {
        return "DEVICE_CONFIG_INIT".equals(status) || "DEVICE_DATA_INIT".equals(status)
                || "OS_CONFIG_INIT".equals(status);
    }

    static AbsRelationService relation() {
        return MicroServiceManager.getInstance().getService(AbsRelationService.class.getName());
    }

    static long currentHomeId() {
        AbsRelationService relation = relation();
        return relation == null ? 0 : relation.getCurrentHomeId();
    }

    static DeviceBean device(String devId) {
        return devId == null ? null : BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }
}
