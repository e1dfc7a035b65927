/*
 * Removes a batch of devices and groups, each with its own callback that records failures and
 * counts answers. When the last one answers, the result callback gets the failed beans and the
 * removed and failed counts. Devices go through the shared SingleDeviceRemoveManager. Groups are
 * dismissed here, and the service drops each group only after its dismissal succeeds.
 */
package com.calverex.smart.commonbiz;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback;
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes several devices and groups: each device through {@link SingleDeviceRemoveManager}, each
 * group dismissed through the SDK's group plug-in. The device service drops each one that is gone.
 */
public class DeviceRemoveManager {

    /**
     * One instance serves every call.
     */
    private final SingleDeviceRemoveManager single = new SingleDeviceRemoveManager();

    /**
     * Removes with no result callback, so only failures are logged.
     */
    public void removeDevices(List<DeviceRemovedBean> beans, final AbsDeviceService service) {
        removeDevices(beans, service, null);
    }

    /**
     * Removes each one and, once all have answered, tells the callback which were not removed
     * ({@code a}) and the counts ({@code c}).
     */
    public void removeDevices(List<DeviceRemovedBean> beans, final AbsDeviceService service,
                              final IDeviceRemovedResultCallback result) {
        // A null list returns without calling result at all.
        if (beans == null) {
            return;
        }
        final List<DeviceRemovedBean> failed = new ArrayList<>();
        // A one-element array acts as a counter that the anonymous callbacks can change.
        final int[] answered = {0};
        final int total = beans.size();
        // With no beans no callback would ever answer, so result gets an empty list and (0, 0) at
        // once.
        if (total == 0 && result != null) {
            result.onRemoveFailed(failed);
            result.onRemoveCompleted(0, 0);
        }
        for (final DeviceRemovedBean bean : beans) {
            final String id = bean.getDevOrGroupId();
            IResultCallback callback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    log(id).onError(code, error);
                    // The bean is recorded before done, so the final report includes this failure.
                    failed.add(bean);
                    done();
                }

                @Override
                public void onSuccess() {
                    done();
                }

                private void done() {
                    // Example: three beans with one failure; the third answer makes the count 3,
                    // so result gets that bean, then (2, 1).
                    if (++answered[0] == total && result != null) {
                        result.onRemoveFailed(failed);
                        result.onRemoveCompleted(total - failed.size(), failed.size());
                    }
                }
            };
            // Beans that are not groups go to the single-device remover, and the loop moves on.
            if (!bean.isGroup()) {
                single.removeDevice(id, callback, service);
                continue;
            }
            dismissGroup(id, callback, service);
        }
    }

    /** Dismisses the group through the SDK's group plug-in; the service then drops it. */
    public void dismissGroup(final String id, final IResultCallback callback, final AbsDeviceService service) {
        final long groupId;
        try {
            // The id must parse as a long; for example "abc" fails with code "-1" and no plug-in
            // call.
            groupId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            callback.onError("-1", "not a group id: " + id);
            return;
        }
        IThingGroupPlugin plugin = PluginManager.service(IThingGroupPlugin.class);
        // A missing plug-in or instance reports "-1" through the same callback.
        final IThingGroup group = plugin == null ? null : plugin.newGroupInstance(groupId);
        if (group == null) {
            callback.onError("-1", "no group plug-in");
            return;
        }
        group.dismissGroup(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // The group instance is destroyed whether dismissal fails or succeeds.
                group.onDestroy();
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                group.onDestroy();
                // The service drops the group before the callback hears of success.
                service.removeGroup(groupId);
                callback.onSuccess();
            }
        });
    }

    /**
     * Only errors are logged; code and message are joined with no separator.
     */
    private static IResultCallback log(final String id) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.e("DeviceRemoveManager", "device " + id + ": " + code + error);
            }

            @Override
            public void onSuccess() {
            }
        };
    }
}
