/*
 * Collects the rooms and the candidate devices for the device picker and hands both lists to the
 * view in one call. The constructor reads the page's device id and the already-chosen ids from the
 * intent. load() then builds the room list with the all-devices entry first and filters the home's
 * devices through hasSwitch. onDestroy() drops the view, so a later load() still runs but shows
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.control.R;
import com.calverex.smart.control.bean.PanelDeviceBean;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.control.view.IPanelDevicesChooseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older device picker's data: the current home's devices that have a switch (a boolean data
 * point) and may join the multi-control group of the page's device (extra devId), less those already
 * in it (extra seletedDevIds); their rooms, after a page of all of them (room -1).
 */
public class MultiDataPresenter {

    private final Context context;
    /**
     * Not final because onDestroy() clears it; load() checks for null before showing.
     */
    private IPanelDevicesChooseView view;
    private final String devId;
    /**
     * Never null: an absent extra becomes an empty list, so the contains() test in load() needs no
     * null check.
     */
    private final List<String> selected;

    public MultiDataPresenter(Context context, IPanelDevicesChooseView view, Intent intent) {
        this.context = context;
        this.view = view;
        devId = intent.getStringExtra("devId");
        List<String> ids = intent.getStringArrayListExtra("seletedDevIds");
        selected = ids == null ? Collections.emptyList() : ids;
    }

    public void load() {
        long homeId = CmdUtils.getHomeId();
        List<RoomUIBean> rooms = new ArrayList<>();
        // The all-devices entry always comes first, with id -1, so the picker's first page is
        // every device; home rooms follow in the SDK's order.
        rooms.add(room(-1L, context.getString(R.string.all_devices)));
        List<RoomBean> homeRooms = ThingHomeSdk.getDataInstance().getHomeRoomList(homeId);
        if (homeRooms != null) {
            for (RoomBean room : homeRooms) {
                rooms.add(room(room.getRoomId(), room.getName()));
            }
        }
        List<PanelDeviceBean> devices = new ArrayList<>();
        List<DeviceBean> homeDevices = ThingHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        // A null device list from the SDK is read as empty, giving no devices, while the room list
        // still holds at least the all-devices entry.
        for (DeviceBean device : homeDevices == null ? Collections.<DeviceBean>emptyList() : homeDevices) {
            // Skips the page's own device, any already in its group and any without a boolean data
            // point. If devId is null, equals() is false, so only the other two tests can drop a
            // device.
            if (device.getDevId().equals(devId) || selected.contains(device.getDevId()) || !hasSwitch(device)) {
                continue;
            }
            PanelDeviceBean bean = new PanelDeviceBean();
            bean.setDevId(device.getDevId());
            bean.setName(device.getName());
            bean.setIconUrl(device.getIconUrl());
            RoomBean room = ThingHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
            // A device with no room is still listed, but with no room name and no room list.
            if (room != null) {
                bean.setRoomName(room.getName());
                bean.setRoomBelongList(new ArrayList<>(Collections.singletonList(room.getRoomId())));
            }
            devices.add(bean);
        }
        if (view != null) {
            view.showRoomsAndDevices(rooms, devices);
        }
    }

    /**
     * Returns true at the first data point whose schema type or type is "bool". A null or empty
     * schema map gives false.
     */
    private static boolean hasSwitch(DeviceBean device) {
        if (device.getSchemaMap() == null) {
            return false;
        }
        for (SchemaBean schema : device.getSchemaMap().values()) {
            if ("bool".equals(schema.getSchemaType()) || "bool".equals(schema.getType())) {
                return true;
            }
        }
        return false;
    }

    private static RoomUIBean room(long id, String name) {
        RoomUIBean room = new RoomUIBean();
        room.setId(id);
        room.setName(name);
        // The relation id is the room id as text, so the all-devices entry gets "-1".
        room.setRelationId(String.valueOf(id));
        return room;
    }

    public void onDestroy() {
        view = null;
    }
}
