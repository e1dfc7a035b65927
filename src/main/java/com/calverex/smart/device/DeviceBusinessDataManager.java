/*
 * Serves as one process-wide entry point that hands out device feature managers through the
 * IDeviceBusinessDataManagerialEntrance interface. The single instance is created lazily by
 * getInstance using double-checked locking, and the class holds no state besides that reference.
 * Every getter except the interceptor one constructs a fresh manager on each call, so two calls
 * never share an object through this class. The interceptor getter instead returns
 * DeviceInterceptorManager's own shared instance. The net-set getter is the only one taking an
 * argument, which it passes straight into the new manager.
 */
package com.calverex.smart.device;

import app.devicecontrol.DeviceInterceptorManager;

import androidx.annotation.Keep;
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
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.device.net.IDeviceNetSetManager;
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.timer.IDeviceTimerManager;

import com.calverex.smart.device.multicontrol.DeviceDoubleControlManager;
import com.calverex.smart.device.multicontrol.DeviceEditManagerFactory;

import com.calverex.smart.device.common.DeviceCommonManager;

import com.calverex.smart.device.accessories.DeviceAccessoriesManager;
import com.calverex.smart.device.detail.DeviceDetailManager;
import com.calverex.smart.device.edit.DeviceEditManager;
import com.calverex.smart.device.evaluation.DeviceEvaluationManager;
import com.calverex.smart.device.group.DeviceGroupManager;
import com.calverex.smart.device.info.DeviceInfoManager;
import com.calverex.smart.device.iotcard.DeviceIotCardManager;
import com.calverex.smart.device.migration.DeviceMigrationManager;
import com.calverex.smart.device.offline.DeviceOfflineReminderManager;
import com.calverex.smart.device.ota.DeviceOTAManager;
import com.calverex.smart.device.share.DeviceShareManager;
import com.calverex.smart.device.timer.DeviceTimerManager;

@Keep
public class DeviceBusinessDataManager implements IDeviceBusinessDataManagerialEntrance {
    /**
     * Volatile is what makes the double-checked locking in getInstance work, so no thread can see
     * a reference to a half-built object.
     */
    private static volatile DeviceBusinessDataManager instance;

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private DeviceBusinessDataManager() {
    }

    public static DeviceBusinessDataManager getInstance() {
        // The unlocked check lets every call after initialization return without taking the class
        // lock.
        if (instance == null) {
            synchronized (DeviceBusinessDataManager.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new DeviceBusinessDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    @NonNull
    public IDeviceEditManager getDeviceEditManager() {
        // A new DeviceEditManager is built per call, so callers needing one shared editor must
        // keep their own reference.
        return new DeviceEditManager();
    }

    @Override
    @NonNull
    public IDeviceInfoManager getDeviceInfoManager() {
        return new DeviceInfoManager();
    }

    @Override
    @NonNull
    public IDeviceDetailManager getDeviceDetailManager() {
        return new DeviceDetailManager();
    }

    @Override
    @NonNull
    public IDeviceGroupManager getDeviceGroupManager() {
        return new DeviceGroupManager();
    }

    @Override
    @NonNull
    public IDeviceCommonManager getCommonManager() {
        return new DeviceCommonManager();
    }

    @Override
    @NonNull
    public IDeviceDoubleControlManager getDeviceDoubleControlManager() {
        return new DeviceDoubleControlManager();
    }

    @Override
    @NonNull
    public IDeviceMultiControlManager getDeviceMultiControlManager() {
        // The multi-control manager handed out is a DeviceEditManagerFactory object, so that type
        // must implement IDeviceMultiControlManager.
        return new DeviceEditManagerFactory();
    }

    @Override
    @NonNull
    public IDeviceShareManager getDeviceShareManager() {
        return new DeviceShareManager();
    }

    @Override
    @NonNull
    public IDeviceTimerManager getDeviceTimerManager() {
        return new DeviceTimerManager();
    }

    @Override
    @NonNull
    public IDeviceOTAManager getDeviceOTAManager() {
        return new DeviceOTAManager();
    }

    @Override
    @NonNull
    public IDeviceMigrationManager getMigrationManager() {
        // This getter and getDeviceMigrationManager return the same type, but each call yields a
        // separate object.
        return new DeviceMigrationManager();
    }

    @Override
    @NonNull
    public IDeviceMigrationManager getDeviceMigrationManager() {
        return new DeviceMigrationManager();
    }

    @Override
    @NonNull
    public IDeviceIotCardManager getDeviceIotCardManager() {
        return new DeviceIotCardManager();
    }

    @Override
    @NonNull
    public IDeviceAccessoriesManager getDeviceAccessoriesManager() {
        return new DeviceAccessoriesManager();
    }

    @Override
    @NonNull
    public IDeviceEvaluationManager getDeviceEvaluationManager() {
        return new DeviceEvaluationManager();
    }

    @Override
    @NonNull
    public IDeviceOfflineReminderManager getDeviceOfflineReminderManager() {
        return new DeviceOfflineReminderManager();
    }

    @Override
    public IDeviceInterceptorManager getDeviceInterceptorManager() {
        return DeviceInterceptorManager.getInstance();
    }

    @Override
    @NonNull
    public IDeviceNetSetManager getDeviceNetSetManager(@NonNull String str) {
        // The string is handed unchanged to the DeviceNetSetManager constructor, and a new manager
        // is built for each call.
        return new DeviceNetSetManager(str);
    }
}
