/*
 * Relays updates for one group id to one IGroupListener. Updates come from two sources:
 * GroupStatusMessage and GroupDpMessage MQTT messages arriving through onResult, and
 * GroupDpsUpdateEventModel and GroupUpdateEventModel events posted on the SDK event bus. The
 * constructor subscribes to both sources, and onDestroy must be called later to unsubscribe. Each
 * handler drops updates whose group id differs from the id given at construction, then maps what
 * remains to removal, info-update, dp-code or dp callbacks.
 */
package com.tuya.sdk.device.presenter;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.sdk.device.GroupCacheProvider;
import com.tuya.sdk.device.event.GroupDpsUpdateEvent;
import com.tuya.sdk.device.event.GroupDpsUpdateEventModel;
import com.tuya.sdk.device.event.GroupUpdateEventModel;
import com.calverex.smart.interior.device.IDeviceMqttProtocolListener;
import com.calverex.smart.interior.device.bean.GroupRespBean;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IGroupListener;
import com.calverex.smart.sdk.ThingSdk;

import unnamed.GroupDpMessage;
import unnamed.GroupStatusMessage;

public class TuyaGroupMonitorManager implements GroupDpsUpdateEvent, IDeviceMqttProtocolListener {
    private final long mGroupId;
    private final IGroupListener mIGroupListener;
    private static final String TAG = "TuyaGroupMonitorManager";

    /**
     * Throws IllegalArgumentException for a null listener before registering anything, so a failed
     * construction leaves no subscriptions behind.
     */
    TuyaGroupMonitorManager(long groupId, IGroupListener iGroupListener) {
        // Each AppMethodBeat.i here and below is paired with an AppMethodBeat.o placed before
        // every return or throw, so every entry mark gets a matching exit.
        AppMethodBeat.i(37053);
        if (iGroupListener == null) {
            IllegalArgumentException e = new IllegalArgumentException();
            AppMethodBeat.o(37053);
            throw e;
        }
        this.mGroupId = groupId;
        SyteNoDevice.getInstance().registerDeviceMqttListener(GroupStatusMessage.class, this);
        SyteNoDevice.getInstance().registerDeviceMqttListener(GroupDpMessage.class, this);
        this.mIGroupListener = iGroupListener;
        ThingSdk.getEventBus().register(this);
        AppMethodBeat.o(37053);
    }

    /**
     * Undoes the three registrations made in the constructor, so later MQTT messages and bus
     * events are no longer delivered to this instance.
     */
    public void onDestroy() {
        AppMethodBeat.i(37054);
        ThingSdk.getEventBus().unregister(this);
        SyteNoDevice.getInstance().unRegisterDeviceMqttListener(GroupStatusMessage.class, this);
        SyteNoDevice.getInstance().unRegisterDeviceMqttListener(GroupDpMessage.class, this);
        AppMethodBeat.o(37054);
    }

    // Type 0 reports a removed group, type 2 a changed group info
    private void onMqtt37(GroupStatusMessage groupStatusMessage) {
        AppMethodBeat.i(37055);
        // For example, a type 0 message for group 5 reaching a manager built for group 5 calls
        // onGroupRemoved(5); types other than 0 and 2 are ignored.
        if (groupStatusMessage.getType() == 0) {
            if (mIGroupListener != null && groupStatusMessage.getGroupId() == mGroupId) {
                mIGroupListener.onGroupRemoved(groupStatusMessage.getGroupId());
            }
        } else if (groupStatusMessage.getType() == 2) {
            if (mIGroupListener != null && groupStatusMessage.getGroupId() == mGroupId) {
                mIGroupListener.onGroupInfoUpdate(mGroupId);
            }
        }
        AppMethodBeat.o(37055);
    }

    @Override
    public void onResult(Object message) {
        AppMethodBeat.i(37056);
        if (message instanceof GroupStatusMessage) {
            onMqtt37((GroupStatusMessage) message);
        } else if (message instanceof GroupDpMessage) {
            onMqtt47((GroupDpMessage) message);
        }
        AppMethodBeat.o(37056);
    }

    private void onMqtt47(GroupDpMessage groupStatusMessage) {
        AppMethodBeat.i(37057);
        if (mIGroupListener != null) {
            if (groupStatusMessage != null && groupStatusMessage.getGroupId() == mGroupId) {
                // The cached group entry decides the payload shape: a standard group gets dp codes
                // through onDpCodeUpdate, while a group missing from the cache or not standard
                // gets raw dps through onDpUpdate.
                GroupRespBean bean = GroupCacheProvider.getInstance().getGroupRespBean(mGroupId);
                if (bean != null && bean.isStandard()) {
                    mIGroupListener.onDpCodeUpdate(groupStatusMessage.getGroupId(), groupStatusMessage.getDpCodes());
                } else {
                    mIGroupListener.onDpUpdate(groupStatusMessage.getGroupId(), groupStatusMessage.getDps());
                }
            }
        }
        AppMethodBeat.o(37057);
    }

    @Override
    public void onEventMainThread(GroupDpsUpdateEventModel eventDevResp) {
        AppMethodBeat.i(37058);
        if (eventDevResp == null) {
            AppMethodBeat.o(37058);
            return;
        }
        long groupId = eventDevResp.getGroupId();
        if (mIGroupListener != null && groupId == mGroupId) {
            mIGroupListener.onDpUpdate(groupId, eventDevResp.getDps());
        }
        AppMethodBeat.o(37058);
    }

    public void onEventMainThread(GroupUpdateEventModel deviceRemoved) {
        AppMethodBeat.i(37059);
        if (deviceRemoved == null) {
            AppMethodBeat.o(37059);
            return;
        }
        long groupId = deviceRemoved.getGroupId();
        if (mIGroupListener != null && groupId == mGroupId) {
            // Only mode 1 counts as removal; any other mode for the same group produces no
            // callback.
            if (deviceRemoved.getMode() == 1) {
                mIGroupListener.onGroupRemoved(mGroupId);
            }
        }
        AppMethodBeat.o(37059);
    }

}
