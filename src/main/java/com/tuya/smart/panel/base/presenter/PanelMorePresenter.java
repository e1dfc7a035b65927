package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.panel.usecase.panelmore.bean.ShareInfoBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.panel.base.R;
import com.tuya.smart.panel.base.business.PanelMoreDeviceBusiness;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel.usecase.panelmore.bean.RemoveEnum;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogoutItemBean;
import unnamed.MenuActionId;
import unnamed.StringRes;
import unnamed.TextItemBean;

/**
 * The base of the panel "more" pages' presenters: the page's launch extras (a device's id or a
 * group's id, its name and the page type), and for a device's page its menu (name, room, device
 * info, network check, removing), its room and the results that come back through the handler.
 */
public abstract class PanelMorePresenter {

    public static final String EXTRA_PANEL_DEV_ID = "extra_panel_dev_id";
    public static final String EXTRA_PANEL_GROUP_ID = "extra_panel_group_id";
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    public static final String EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type";
    /** Set on the page's result when the panel that opened it should close too. */
    public static final String EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit";

    public static final int MSG_DEVICE_REMOVED = 1;
    public static final int MSG_RENAME_SUCCESS = 2;
    public static final int MSG_SHOW_TOAST = 3;
    public static final int MSG_SHARE_INFO = 4;
    public static final int MSG_SHARE_INFO_FAILED = 5;
    /** A Bluetooth device was removed: the page asks to remove its system pairing too. */
    public static final int MSG_CUSTOM_ACTION = 6;

    public Context context;
    public IPanelMoreView view;
    public String devId;
    /** -1 when the page is a device's. */
    public long groupId;
    public String name;
    public int type;
    public boolean isGroup;
    /** The name the page shows; a rename changes it. */
    public String panelName;
    public long roomId;
    public String roomName;
    /** The device is the user's own (not shared to them): its name, room, group and sharing may change. */
    public boolean supportsRoomInfo;
    /** Set while the menu sets a switch itself, so that its change is not sent. */
    public boolean autoRefresh;
    /** Who shared the device with the user (MSG_SHARE_INFO), shown on a received device's page; null until known. */
    public ShareInfoBean shareInfo;
    public final PanelMoreDeviceBusiness deviceBusiness = new PanelMoreDeviceBusiness();
    public final SafeHandler mHandler;

    public PanelMorePresenter(Context context, Intent intent, IPanelMoreView view) {
        this.context = context;
        this.view = view;
        devId = intent.getStringExtra(EXTRA_PANEL_DEV_ID);
        groupId = intent.getLongExtra(EXTRA_PANEL_GROUP_ID, -1L);
        name = intent.getStringExtra(EXTRA_PANEL_NAME);
        type = intent.getIntExtra(EXTRA_PANEL_MORE_TYPE, 0);
        isGroup = groupId != -1L && groupId != 0L;
        panelName = name;
        mHandler = new SafeHandler(context, this::handleMessage);
        DeviceBean device = getDevId() == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(getDevId());
        supportsRoomInfo = device != null && !Boolean.TRUE.equals(device.isShare);
        if (device != null && TextUtils.isEmpty(panelName)) {
            panelName = device.getName();
        }
    }

    public String getDevId() {
        return devId;
    }

    /** The list's delegates, one per kind of row the menu shows. */
    public abstract List createMenuDelegates();

    /** The page's first load: its data as refreshData gets it (a page's own refresh runs too). */
    public void loadData() {
        refreshData();
    }

    /** The device's room as the home data holds it. */
    public void refreshRoom() {
        RoomBean room = getDevId() == null ? null : ThingHomeSdk.getDataInstance().getDeviceRoomBean(getDevId());
        roomId = room != null ? room.getRoomId() : 0L;
        roomName = room != null ? room.getName() : null;
    }

    public void loadMenuData(String name, String room) {
        loadMenuDataAt(name, room, -1);
    }

    /**
     * The device's menu: its head (a tap opens its base info), its name (a tap renames), its room, its sharing and, when it supports groups,
     * a new group of it (the user's own device), its linked devices (when it supports them), its information,
     * the network check, a Wi-Fi device's networks and removing it
     * (or leaving its share); on a device shared with the user, who shared it; once the firmware check
     * answered (otaStatus 0 ready, 1 updating, 2 no new version; -1 while unknown), the firmware row.
     */
    public void loadMenuDataAt(String name, String room, int otaStatus) {
        if (view == null) {
            return;
        }
        DeviceBean device = getDevId() == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(getDevId());
        List<IUIItemBean> items = new ArrayList<>();
        if (supportsRoomInfo) {
            // the page's head: the device's name, whose tap opens its base info (icon, name, room)
            items.add(row(name, null, MenuActionId.rl_panel_edit_device_rl));
        }
        items.add(row(context.getString(StringRes.rename), name, MenuActionId.action_rename));
        if (supportsRoomInfo) {
            items.add(row(context.getString(R.string.panel_more_room), room, MenuActionId.action_dev_position));
            items.add(row(context.getString(R.string.panel_more_share), null, MenuActionId.action_share));
            if (device != null && device.isSupportGroup()) {
                items.add(row(context.getString(R.string.panel_more_create_group), null, MenuActionId.action_add_group));
            }
        }
        if (shareInfo != null) {
            items.add(row(context.getString(R.string.panel_more_share_from), shareInfo.getName(), 0));
        }
        if (supportsDoubleControl(device)) {
            items.add(row(context.getString(unnamed.Strings.menu_title_link), null, MenuActionId.action_link));
        }
        items.add(row(context.getString(R.string.panel_more_dev_info), null, MenuActionId.action_dev_info));
        if (otaStatus != -1) {
            // the firmware check answered: a tap checks again and opens the upgrade
            items.add(row(context.getString(unnamed.GeneralStringResources.check_firmware_update),
                    otaStatus == 2 ? context.getString(StringRes.firmware_no_update_title) : null, MenuActionId.action_check_update));
        }
        items.add(row(context.getString(StringRes.network_diagnosis), null, MenuActionId.action_dev_network_check));
        if (device != null && device.isWifiDevice()) {
            // a Wi-Fi device's networks (route DeviceNetInfo)
            items.add(row(context.getString(unnamed.NetPoolString.ty_net_pool_device_net_info), null, MenuActionId.action_device_net_info));
        }
        LogoutItemBean remove = new LogoutItemBean();
        boolean shared = device != null && Boolean.TRUE.equals(device.isShare);
        remove.setTitle(context.getString(StringRes.ty_remove_binding));
        remove.setActionId(MenuActionId.action_unconnect);
        remove.setTag((shared ? RemoveEnum.REMOVE_SHARE : RemoveEnum.REMOVE_DEVICE).getKey());
        items.add(remove);
        view.showMenuItems(items);
    }

    /**
     * Linked devices (double control) as the association control's data model tells them: the
     * user's own device, no infrared, Zigbee or 433 gateway, attribute bit 29 set.
     */
    private static boolean supportsDoubleControl(DeviceBean device) {
        return device != null && !Boolean.TRUE.equals(device.isShare) && !device.isInfraredWifi()
                && !device.isZigBeeWifi() && !device.is433Wifi() && (device.getAttribute() & (1L << 29)) != 0;
    }

    private static TextItemBean row(String title, String subTitle, int actionId) {
        TextItemBean item = new TextItemBean();
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setActionId(actionId);
        return item;
    }

    /** Builds the menu and hands it to the page. */
    public void refreshData() {
        refreshRoom();
        loadMenuData(panelName, roomName);
    }

    /** The page came back to the front: what changed meanwhile shows. */
    public void onDataChanged() {
        refreshData();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onResult(requestCode, resultCode, data);
    }

    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    /** After a Bluetooth device's removal; the page closes. */
    public void onRefreshComplete() {
        finishWithExit();
    }

    /** Closes the page and asks the panel that opened it to close too. */
    public void finishWithExit() {
        if (context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RESULT_NEED_EXIT, true));
        }
        if (view != null) {
            view.finishActivity();
        }
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DEVICE_REMOVED:
                finishWithExit();
                return true;
            case MSG_CUSTOM_ACTION:
                onRefreshComplete();
                return true;
            case MSG_RENAME_SUCCESS:
                panelName = (String) ((Result) msg.obj).getObj();
                loadMenuData(panelName, roomName);
                return true;
            case MSG_SHARE_INFO:
                shareInfo = (ShareInfoBean) ((Result) msg.obj).getObj();
                loadMenuData(panelName, roomName);
                return true;
            case MSG_SHARE_INFO_FAILED:
                return true;
            case MSG_SHOW_TOAST:
                ToastUtil.showToastRes(context, (Integer) msg.obj);
                return true;
            default:
                return false;
        }
    }

    public void onDestroy() {
        mHandler.destroy();
        deviceBusiness.onDestroy();
        view = null;
    }
}
