/*
 * Holds one DeviceSyncControlBean, which starts empty. The cloud answer replaces it, row checks
 * edit it in place, and save reads it back. init asks the cloud for the groups and devices the
 * device may follow in its room. onItemChecked marks at most one row across groups and then
 * devices. The title action, routed through onClick, builds the update from the marked row and
 * tells the view on success. The shared Business is released in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.control.utils.CmdUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.utils.ToastUtil;
import com.tuya.smart.control.view.IDevSyncControl;
import com.tuya.smart.panel.base.bean.DeviceSyncControlBean;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The sync control page's presenter: the multi-control groups and devices the device may follow, in
 * its room, from the cloud (thing.m.device.sync.control.group.get: the code names no API, the name is
 * chosen here); a checked row is the one chosen (one at a time), the title action saves the choice
 * (.group.update) and the page closes; cancel and back close it unsaved.
 */
public class DevSyncControlPresenter {

    private final Context context;
    private final IDevSyncControl.IDevSyncControlView view;
    private final String devId;
    private final Business business = new Business();
    /**
     * The bean starts with empty lists, so onItemChecked and save can run before any answer
     * without meeting null lists.
     */
    private DeviceSyncControlBean syncBean = emptyBean();
    private boolean loading;

    public DevSyncControlPresenter(Context context, IDevSyncControl.IDevSyncControlView view, String devId) {
        this.context = context;
        this.view = view;
        this.devId = devId;
    }

    private static DeviceSyncControlBean emptyBean() {
        DeviceSyncControlBean bean = new DeviceSyncControlBean();
        bean.setDeviceList(new CopyOnWriteArrayList<DeviceSyncControlBean.DeviceInfo>());
        bean.setMcGroups(new CopyOnWriteArrayList<DeviceSyncControlBean.GroupInfo>());
        return bean;
    }

    /**
     * The query uses the devId passed here, while save uses the devId given to the constructor.
     */
    public void init(String devId) {
        RoomBean room = ThingHomeSdk.getDataInstance().getDeviceRoomBean(devId);
        ApiParams params = new ApiParams("thing.m.device.sync.control.group.get", "1.0");
        params.setSessionRequire(true);
        params.setGid(CmdUtils.getHomeId());
        params.putPostData("devId", devId);
        // A device in no known room is queried with room id 0.
        params.putPostData("roomId", room == null ? 0 : room.getRoomId());
        business.asyncRequest(params, DeviceSyncControlBean.class, new Business.ResultListener<DeviceSyncControlBean>() {
            @Override
            public void onSuccess(BusinessResponse response, DeviceSyncControlBean bean, String apiName) {
                // A null answer keeps the bean already held. Null lists in a new answer are
                // replaced with empty ones, so the row code never meets null.
                if (bean != null) {
                    if (bean.getDeviceList() == null) {
                        bean.setDeviceList(new CopyOnWriteArrayList<DeviceSyncControlBean.DeviceInfo>());
                    }
                    if (bean.getMcGroups() == null) {
                        bean.setMcGroups(new CopyOnWriteArrayList<DeviceSyncControlBean.GroupInfo>());
                    }
                    syncBean = bean;
                }
                view.showSyncControl(syncBean);
            }

            @Override
            public void onFailure(BusinessResponse response, DeviceSyncControlBean bean, String apiName) {
                ToastUtil.showToast(context, response.getErrorMsg());
                // The view still gets the last held bean on failure, so the page draws its rows.
                view.showSyncControl(syncBean);
            }
        });
    }

    /** The row at this position (groups first, then devices) becomes the one chosen. */
    public void onItemChecked(int position) {
        // Rows are numbered groups first, then devices. With 2 groups and 3 devices, position 3
        // marks device index 1 (1 + 2 == 3) and clears every other flag. Position -1 matches no
        // row and clears them all.
        int groups = syncBean.getMcGroups().size();
        for (int i = 0; i < groups; i++) {
            syncBean.getMcGroups().get(i).setCurrentDev(i == position);
        }
        for (int i = 0; i < syncBean.getDeviceList().size(); i++) {
            syncBean.getDeviceList().get(i).setCurrentDev(i + groups == position);
        }
        view.showSyncControl(syncBean);
        view.showLoading(true);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes10.tv_cancel) {
            onBackPressed();
        } else if (id == IdRes10.tv_clear_choose) {
            onItemChecked(-1);
        } else if (id == IdRes10.tv_menu_title && loading) {
            save();
        }
    }

    private void save() {
        long groupId = 0;
        String name = null;
        // If several rows carry the flag, the last group and the last device found win. With none
        // marked, groupId stays 0 and name and followDevId stay null.
        for (DeviceSyncControlBean.GroupInfo group : syncBean.getMcGroups()) {
            if (group.isCurrentDev()) {
                groupId = group.getId();
                name = group.getGroupName();
            }
        }
        String followed = null;
        for (DeviceSyncControlBean.DeviceInfo device : syncBean.getDeviceList()) {
            if (device.isCurrentDev()) {
                followed = device.getDevId();
            }
        }
        ApiParams params = new ApiParams("thing.m.device.sync.control.group.update", "1.0");
        params.setSessionRequire(true);
        params.setGid(CmdUtils.getHomeId());
        params.putPostData("devId", devId);
        params.putPostData("groupId", groupId);
        params.putPostData("name", name);
        params.putPostData("followDevId", followed);
        business.asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
            @Override
            public void onSuccess(BusinessResponse response, Boolean saved, String apiName) {
                view.onSyncSuccess();
            }

            @Override
            public void onFailure(BusinessResponse response, Boolean saved, String apiName) {
                // A failed save only toasts, and the page stays open with the choice unchanged.
                ToastUtil.showToast(context, response.getErrorMsg());
            }
        });
    }

    public void onBackPressed() {
        // The page closes only when the context is an Activity; otherwise nothing happens.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void setLoadingState(boolean loading) {
        this.loading = loading;
    }

    public void onDestroy() {
        business.onDestroy();
    }
}
