/*
 * Declares the getters through which the device pages reach each business manager. Every getter
 * except getDeviceInterceptorManager is marked @NonNull, so callers may use those results without
 * a null check. getDeviceNetSetManager alone takes an argument.
 */
package com.calverex.smart.device;

import androidx.annotation.NonNull;

import com.calverex.smart.device.accessories.IDeviceAccessoriesManager;
import com.calverex.smart.device.common.IDeviceCommonManager;
import com.calverex.smart.device.edit.IDeviceEditManager;
import com.calverex.smart.device.evaluation.IDeviceEvaluationManager;
import com.calverex.smart.device.group.IDeviceDetailManager;
import com.calverex.smart.device.group.IDeviceGroupManager;
import com.calverex.smart.device.info.IDeviceInfoManager;
import com.calverex.smart.device.interceptor.IDeviceInterceptorManager;
import com.calverex.smart.device.iotcard.IDeviceIotCardManager;
import com.calverex.smart.device.migration.IDeviceMigrationManager;
import com.calverex.smart.device.multicontrol.IDeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.timer.IDeviceTimerManager;

/**
 * The entrance to the device pages' business managers, one getter each, as
 * DeviceBusinessDataManager hands them out.
 */
public interface IDeviceBusinessDataManagerialEntrance {

    @NonNull
    IDeviceEditManager getDeviceEditManager();

    @NonNull
    IDeviceInfoManager getDeviceInfoManager();

    @NonNull
    IDeviceDetailManager getDeviceDetailManager();

    @NonNull
    IDeviceGroupManager getDeviceGroupManager();

    @NonNull
    IDeviceCommonManager getCommonManager();

    /**
     * Double control and multi control each have their own manager type and getter.
     */
    @NonNull
    IDeviceDoubleControlManager getDeviceDoubleControlManager();

    @NonNull
    IDeviceMultiControlManager getDeviceMultiControlManager();

    @NonNull
    IDeviceShareManager getDeviceShareManager();

    @NonNull
    IDeviceTimerManager getDeviceTimerManager();

    @NonNull
    IDeviceOTAManager getDeviceOTAManager();

    /**
     * Declared with the same return type as getDeviceMigrationManager below; an implementer must
     * answer both.
     */
    @NonNull
    IDeviceMigrationManager getMigrationManager();

    @NonNull
    IDeviceMigrationManager getDeviceMigrationManager();

    @NonNull
    IDeviceIotCardManager getDeviceIotCardManager();

    @NonNull
    IDeviceAccessoriesManager getDeviceAccessoriesManager();

    @NonNull
    IDeviceEvaluationManager getDeviceEvaluationManager();

    @NonNull
    IDeviceOfflineReminderManager getDeviceOfflineReminderManager();

    IDeviceInterceptorManager getDeviceInterceptorManager();

    /**
     * The string argument must be non-null; the manager returned depends on what is passed.
     */
    @NonNull
    IDeviceNetSetManager getDeviceNetSetManager(@NonNull String str);
}
