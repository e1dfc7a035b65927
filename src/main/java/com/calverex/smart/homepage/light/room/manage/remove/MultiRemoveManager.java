/*
 * Removes a list of devices and groups one at a time through a single shared instance, sending
 * each entry to the device or group remover. removeDevices copies the list and starts removeBatch,
 * which takes the first pending entry, fetches its Bluetooth bond state when the remover reports
 * bond or BLE capability, and hands off to removeSingle. removeSingle's callbacks call removeBatch
 * again with updated counts, so entries run strictly in sequence. When nothing is left, the
 * callback gets the totals, the entries that failed to remove and those whose bond could not be
 * cleared.
 */
package com.calverex.smart.homepage.light.room.manage.remove;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除多个设备、分组的类
 */
public class MultiRemoveManager {

    /**
     * Holder class: the instance is built when getInstance first loads this class, so construction
     * happens once through class initialization.
     */
    private static class InnerMultiRemoveManager {
        private static final MultiRemoveManager instance = new MultiRemoveManager();

        public static MultiRemoveManager getInstance() {
            return instance;
        }
    }

    public static MultiRemoveManager getInstance() {
        return InnerMultiRemoveManager.getInstance();
    }

    /**
     * Both removers are shared by every batch, and the group remover keeps per-call state in its
     * fields.
     */
    private final AbsRemoveManager deviceManager;

    private final AbsRemoveManager groupManager;

    private MultiRemoveManager() {
        deviceManager = new LightDeviceRemoveManager();
        groupManager = new LightGroupRemoveManager();
    }


    private AbsRemoveManager selectManager(boolean isGroup) {
        return isGroup ? groupManager : deviceManager;
    }

    /**
     * Running totals travel as arguments instead of fields, so each step carries its own counts
     * while pending is consumed from the front.
     */
    private void removeBatch(final List<DeviceRemovedBean> pending, final IDeviceRemovedResultCallback callback, int successCount, int failCount, final List<DeviceRemovedBean> failed, final List<DeviceRemovedBean> unbindFailed) {
        if (pending == null || pending.size() == 0) {
            if (callback == null) {
                return;
            }
            callback.onRemoveCompleted(successCount, failCount);
            callback.onRemoveFailed(failed);
            callback.onUnbindFailed(unbindFailed);
            return;
        }

        // Taking index 0 shrinks pending until the empty check above ends the chain; a two-entry
        // list makes three removeBatch calls, the last reporting the totals.
        final DeviceRemovedBean item = pending.remove(0);
        final AbsRemoveManager manager = selectManager(item.isGroup());
        // The group remover keeps the base defaults, so groups skip the bond-state query.
        final boolean hasBond = manager.hasBondCapability(item.getDevOrGroupId());
        final boolean hasBle = manager.hasBleCapability(item.getDevOrGroupId());

        if (hasBond || hasBle) {
            if (fetchBleManager() == null) {
                // An empty MAC tells removeSingle to skip the bond step.
                removeSingle(item, manager, "", pending, callback, successCount, failCount, failed, unbindFailed);
                return;
            }

            fetchBleManager().getBluetoothState(item.getDevOrGroupId(), new IThingResultCallback<BluetoothBondStateBean>() {
                @Override
                public void onSuccess(BluetoothBondStateBean resultBean) {
                    // A null state bean also yields an empty MAC.
                    removeSingle(item, manager, resultBean != null ? resultBean.mac : "", pending, callback, successCount, failCount, failed, unbindFailed);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    removeSingle(item, manager, "", pending, callback, successCount, failCount, failed, unbindFailed);
                }
            });
        } else {
            removeSingle(item, manager, "", pending, callback, successCount, failCount, failed, unbindFailed);
        }
    }

    private void removeSingle(
            final DeviceRemovedBean item,
            AbsRemoveManager manager,
            final String bondMac,
            final List<DeviceRemovedBean> pending,
            final IDeviceRemovedResultCallback callback,
            final int successCount,
            final int failCount,
            final List<DeviceRemovedBean> failed,
            final List<DeviceRemovedBean> unbindFailed
    ) {
        manager.removeDevice(item.getDevOrGroupId(), new ISingleDeviceRemoveResultCallback() {
            // a and b do nothing here; the batch moves on only through onError and onSuccess.
            @Override
            public void a(final String code, final String error) {

            }

            @Override
            public void b() {

            }

            @Override
            public void onError(String code, String error) {
                // A failed removal records the entry and continues with the next one instead of
                // stopping the batch.
                failed.add(item);
                removeBatch(pending, callback, successCount, failCount + 1, failed, unbindFailed);
            }

            @Override
            public void onSuccess() {
                // With no MAC or no Bluetooth operator the entry simply counts as removed.
                if (TextUtils.isEmpty(bondMac) || getBleOperator() == null) {
                    removeBatch(pending, callback, successCount + 1, failCount, failed, unbindFailed);
                } else {
                    getBleOperator().removeBond(bondMac, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            // A bond failure still counts the entry as removed but also lists it
                            // in unbindFailed.
                            unbindFailed.add(item);
                            removeBatch(pending, callback, successCount + 1, failCount, failed, unbindFailed);
                        }

                        @Override
                        public void onSuccess() {
                            removeBatch(pending, callback, successCount + 1, failCount, failed, unbindFailed);
                        }
                    });
                }
            }
        });
    }

    public void removeDevices(List<DeviceRemovedBean> list, IDeviceRemovedResultCallback callback) {
        if (list == null || list.size() == 0) {
            // A null or empty list reports zero totals at once; the failed list passed on is the
            // input itself, so it is null when list is null.
            callback.onRemoveCompleted(0, 0);
            callback.onRemoveFailed(list);
            callback.onUnbindFailed(new ArrayList());
            return;
        }

        // 去除设备
        removeBatch(new ArrayList<>(list), callback, 0, 0, new ArrayList(), new ArrayList<>());
    }

    private static IThingBleManager fetchBleManager() {
        IThingBlePlugin service = PluginManager.service(IThingBlePlugin.class);
        return service == null ? null : service.getThingBleManager();
    }

    private static IThingBleOperator fetchBleOperator() {
        IThingBlePlugin service = PluginManager.service(IThingBlePlugin.class);
        return service == null ? null : service.getThingBleOperator();
    }

    private static IThingBleOperator getBleOperator() {
        return fetchBleOperator();
    }
}
