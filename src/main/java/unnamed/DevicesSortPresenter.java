/*
 * Loads a home's devices and groups as sort rows and saves their new order to the cloud. loadRooms
 * fetches the home detail, rows flattens it into DeviceRoomBean rows, and the list is handed to
 * the view through mHandler. saveRooms splits the reordered rows into device and group ids and
 * chains two sort requests: the group request starts only after the device request succeeds.
 * loadRooms must run before saveRooms, because sort sends the homeId that loadRooms stores.
 */
package unnamed;

import android.content.Context;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.tuya.smart.familydevices.bean.DeviceRoomBean;
import com.tuya.smart.familydevices.view.IFamilyDevicesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home's devices sort screen's presenter (written from the screen's calls): the home's devices
 * and groups, each with its room's name, from the home's detail; a new order goes to the cloud, the
 * devices' as thing.m.device.sort and the groups' as thing.m.group.sort (the home's gid and the ids in
 * their order; the API names are chosen here, the code names none).
 */
public class DevicesSortPresenter extends BasePresenter {

    /**
     * Receives every result through mHandler posts, never directly from a network callback.
     */
    private final IFamilyDevicesView view;
    private final Business business = new Business();
    /**
     * Set by loadRooms and sent by sort as the gid; it stays 0 until loadRooms has run.
     */
    private long homeId;

    public DevicesSortPresenter(Context context, IFamilyDevicesView view) {
        super(context);
        this.view = view;
    }

    public void loadRooms(long homeId) {
        this.homeId = homeId;
        // Both callbacks post to mHandler, so showRooms runs on the handler's thread and not on
        // the SDK's callback thread.
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                mHandler.post(() -> view.showRooms(rows(bean)));
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // A failed load shows an empty list; the view is not given the error code or
                // message.
                mHandler.post(() -> view.showRooms(new ArrayList<>()));
            }
        });
    }

    private static List<DeviceRoomBean> rows(HomeBean home) {
        // Maps a device id, or a group id turned into a string, to its room's name; if two rooms
        // list the same id, the later room wins.
        Map<String, String> roomOf = new HashMap<>();
        if (home.getRooms() != null) {
            for (RoomBean room : home.getRooms()) {
                if (room.getDeviceList() != null) {
                    for (DeviceBean device : room.getDeviceList()) {
                        roomOf.put(device.getDevId(), room.getName());
                    }
                }
                if (room.getGroupList() != null) {
                    for (GroupBean group : room.getGroupList()) {
                        // Group ids are longs stored as strings, so devices and groups share one
                        // map and one row id type; saveRooms turns them back with Long.valueOf.
                        roomOf.put(String.valueOf(group.getId()), room.getName());
                    }
                }
            }
        }
        List<DeviceRoomBean> rows = new ArrayList<>();
        if (home.getDeviceList() != null) {
            for (DeviceBean device : home.getDeviceList()) {
                // Rows follow the home's own device order, and all devices come before all groups;
                // a device that no room lists gets "" as its room.
                rows.add(new DeviceRoomBean(device.getDevId(), device.getName(),
                        roomOf.getOrDefault(device.getDevId(), ""), DeviceRoomBean.TYPE_DEVICE));
            }
        }
        if (home.getGroupList() != null) {
            for (GroupBean group : home.getGroupList()) {
                String id = String.valueOf(group.getId());
                // Example: group 42 in room "Kitchen" becomes the row ("42", its name, "Kitchen",
                // TYPE_GROUP).
                rows.add(new DeviceRoomBean(id, group.getName(), roomOf.getOrDefault(id, ""), DeviceRoomBean.TYPE_GROUP));
            }
        }
        return rows;
    }

    /** Sends the devices' order, then the groups' (when the home has any); the view hears once. */
    public void saveRooms(List<DeviceRoomBean> rows) {
        List<String> devIds = new ArrayList<>();
        List<Long> groupIds = new ArrayList<>();
        for (DeviceRoomBean row : rows) {
            // Any row type other than TYPE_GROUP counts as a device; a group row's id must be
            // numeric or Long.valueOf throws.
            if (row.getType() == DeviceRoomBean.TYPE_GROUP) {
                groupIds.add(Long.valueOf(row.getId()));
            } else {
                devIds.add(row.getId());
            }
        }
        // If the device request fails, the chain stops there: the group order is not sent and the
        // view gets onSaveFailed.
        sort("thing.m.device.sort", "devIds", devIds, () -> {
            if (groupIds.isEmpty()) {
                view.onSaveSuccess();
            } else {
                sort("thing.m.group.sort", "groupIds", groupIds, view::onSaveSuccess);
            }
        });
    }

    private void sort(String api, String key, List<?> ids, Runnable then) {
        // With no ids, no request is sent but the continuation still runs, so an empty device list
        // goes straight on to the groups.
        if (ids.isEmpty()) {
            then.run();
            return;
        }
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        // The home id is sent twice, as the request's gid and again in the post body.
        params.setGid(homeId);
        params.putPostData("gid", homeId);
        params.putPostData(key, ids);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean data, String apiName) {
                // The continuation is posted to mHandler, so a chained sort request or
                // onSaveSuccess starts from the handler's thread.
                mHandler.post(then);
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean data, String apiName) {
                // Only the first failing request reaches the view, with its message and code.
                mHandler.post(() -> view.onSaveFailed(response.getErrorMsg(), response.getErrorCode()));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also tears down the Business instance that sort's requests use.
        business.onDestroy();
    }
}
