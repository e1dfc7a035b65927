/*
 * Dissolves a light group and, on success, tells the device service the group is gone before
 * passing the result on. dismissGroup stores the caller's callback and group id in fields, looks
 * up the cached group bean, builds a sig-mesh or plain light group object from the group type, and
 * asks it to dissolve. A single internal callback reads those fields when the result arrives, so
 * the asynchronous callbacks write them back first.
 */
package com.calverex.smart.homepage.light.room.manage.remove;

import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.AbsDeviceService;
import com.calverex.smart.commonbiz.api.callback.ISingleDeviceRemoveResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.light.home.sdk.ThingLightSdk;
import com.calverex.smart.sdk.api.ILightThingGroup;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.Map;

/**
 * 移除分组类的管理 manager
 */
public class LightGroupRemoveManager extends AbsRemoveManager {

    private String groupId;

    private IResultCallback callback;

    /**
     * Built once on first use and reused by every call; it reads callback and groupId at the
     * moment a result arrives.
     */
    private IResultCallback internalCallback;

    private IResultCallback ensureInternalCallback() {
        if (internalCallback == null) {
            internalCallback = new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (callback == null) {
                        return;
                    }
                    callback.onError(code, error);
                }

                @Override
                public void onSuccess() {
                    AbsDeviceService service = (AbsDeviceService) MicroServiceManager.b().a(AbsDeviceService.class.getName());
                    long groupId = getGroupIdValue();
                    // A null or non-numeric group id parses to 0 and skips the notice; for example
                    // "12" notifies group 12, while "abc" notifies nothing but still reports
                    // success.
                    if (0L != groupId) {
                        service.onGroupDissolved(groupId);
                    }
                    if (callback == null) {
                        return;
                    }
                    callback.onSuccess();
                }
            };
        }
        return internalCallback;
    }

    @Override
    public void removeDevice(String id, ISingleDeviceRemoveResultCallback callback) {
        dismissGroup(id, callback);
    }


    public void dismissGroup(String id, IResultCallback callback) {
        this.callback = callback;
        this.groupId = id;
        //分组信息
        GroupBean groupBean = BusinessInjectManager.c().b().getGroupBean(getGroupIdValue());
        // An unknown group, or one the SDK cannot build an object for, is treated as already
        // dissolved and takes the success path.
        if (groupBean == null) {
            ensureInternalCallback().onSuccess();
            return;
        }
        ILightThingGroup group;
        // Group types 1 and 3 use the sig-mesh group object; every other type uses the plain light
        // group.
        if (groupBean.getGroupType() == 1 || groupBean.getGroupType() == 3) {
            group = ThingLightSdk.newSigMeshGroup(groupBean.getId());
        } else {
            group = ThingLightSdk.newLightGroup(groupBean.getId());
        }
        if (group == null) {
            ensureInternalCallback().onSuccess();
            return;
        }
        group.dismissLightGroup(new IThingResultCallback<Map>() {
            @Override
            public void onSuccess(Map resultMap) {
                // Restoring the fields from the captured arguments makes the shared callback act
                // on this request even if a later dismissGroup call has overwritten them.
                LightGroupRemoveManager.this.callback = callback;
                LightGroupRemoveManager.this.groupId = id;
                ensureInternalCallback().onSuccess();
            }

            @Override
            public void onError(String s, String s1) {
                LightGroupRemoveManager.this.callback = callback;
                LightGroupRemoveManager.this.groupId = id;
                ensureInternalCallback().onError(s, s1);
            }
        });
    }

    private long getGroupIdValue() {
        return parseLongOrDefault(groupId, 0L);
    }

    /**
     * Returns defaultValue for null or unparseable text instead of throwing, so callers can test
     * for 0.
     */
    private long parseLongOrDefault(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        } else {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }
}
