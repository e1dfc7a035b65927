package com.calverex.stencil.event;

import com.calverex.smart.android.base.event.BaseEventSender;
import com.calverex.stencil.event.type.DevControlPanelEventModel;
import com.calverex.stencil.event.type.GroupDeviceJumpEventModel;
import com.calverex.stencil.event.type.PageCloseEventModel;

/** Posts the app's shared page events on its event bus. */
public class EventSender extends BaseEventSender {

    /** Closes the pages that listen for {@link PageCloseEvent}. */
    public static void closeBeforeActivity() {
        send(new PageCloseEventModel());
    }

    public static void finishPreviousPage() {
        closeBeforeActivity();
    }

    /** A scene changed: the light-scene lists reload on UI update 909. */
    public static void sendSceneChanged() {
        send(new com.calverex.stencil.event.type.UIUpdateEventModel(909));
    }

    /** Opens the panel of the group just made. */
    public static void openGroupPanel(long groupId) {
        send(new GroupDeviceJumpEventModel(groupId));
    }

    /** The older pairing page goes to the given step, with its arguments (the hotspot step: 10, the AP bind). */
    public static void sendDevConfigChangePage(int page, android.os.Bundle bundle) {
        send(new unnamed.DevConfigChangeFragmentEventModel(page, bundle));
    }

    /** The same without arguments. */
    public static void sendDevConfigChangePage(int page) {
        sendDevConfigChangePage(page, null);
    }

    /** Opens the control panel of the device just added. */
    public static void sendDevControlPanelOpenedEvent(String devId) {
        send(new DevControlPanelEventModel(devId));
    }

    /** A device was removed or unshared: the home reloads its devices (the rooms' update 10002). */
    public static void updateDeviceList() {
        send(new com.calverex.stencil.event.type.UIUpdateEventModel(10002));
    }

    /** Tells the family screens that the user's families changed (joined or added), so they reload. */
    public static void notifyFamilyChanged() {
        send(new com.calverex.smart.family.event.FamilyJoinEventModel());
    }

    /** After a family was created: the same reload as notifyFamilyChanged. */
    public static void sendFamilyAdded() {
        notifyFamilyChanged();
    }

    /** Devices were added to a share: the pages listening for UpdateSharedDeviceListEvent reload. */
    public static void sendShareAddedEvent() {
        send(new com.calverex.stencil.event.type.UpdateSharedDeviceListModel());
    }
}
