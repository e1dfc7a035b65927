/*
 * Fills in BaseRoomDevAdapter's overrides for picking devices to share: it filters devices by
 * room, creates a ShareDevListAdapter for each room, and hands each one its devices. Row taps are
 * forwarded to AddShareDevicesActivity.toggleDeviceChecked, so the activity given to the
 * constructor must be that activity.
 */
package com.calverex.smart.sharedevice.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.sharedevice.bean.ShareDeviceUIBean;
import com.calverex.smart.sharedevice.ui.AddShareDevicesActivity;
import com.calverex.stencil.adapter.BaseRoomDevAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareRoomAdapter extends BaseRoomDevAdapter<ShareDeviceUIBean> {
    private List<String> mistFiles = new ArrayList<>();

    public ShareRoomAdapter(Activity activity) {
        super(activity);
        mistFiles.add("share_device_list.mist");
    }

    @Override
    public List<ShareDeviceUIBean> filterByRoom(List<ShareDeviceUIBean> devs, long roomId) {
        // Room id -1 returns the input list itself, unfiltered. Any other id keeps, in input
        // order, the devices whose room list contains that id, so a device in several rooms
        // appears under each of them.
        if (roomId == -1) return devs;
        List<ShareDeviceUIBean> list = new ArrayList<>();
        for (ShareDeviceUIBean dev : devs) {
            if (dev.getRoomBelongList().contains(roomId)) {
                list.add(dev);
            }
        }
        return list;
    }

    @Override
    public RecyclerView.Adapter<ShareDevListAdapter.SharedDeviceViewHolder> createRoomAdapter(int index, long roomId) {
        ShareDevListAdapter adapter = new ShareDevListAdapter(this.activity, roomId);
        // The activity is cast on each tap; an activity of another type would throw
        // ClassCastException.
        adapter.setOnItemClickListener(new ShareDevListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShareDeviceUIBean deviceUI) {
                ((AddShareDevicesActivity) ShareRoomAdapter.this.activity).toggleDeviceChecked(deviceUI);
            }
        });
        return adapter;
    }

    @Override
    protected void bindDevices(RecyclerView.Adapter adapter, List<ShareDeviceUIBean> roomDevices) {
        ((ShareDevListAdapter) adapter).setDevices(roomDevices);
    }

    /**
     * Empties every per-room list in the inherited roomAdapters map and redraws each one. The cast
     * relies on createRoomAdapter having produced each entry as a ShareDevListAdapter.
     */
    public void clearDeviceLists() {
        if (!this.roomAdapters.isEmpty()) {
            for (Map.Entry<Long, RecyclerView.Adapter> entry : this.roomAdapters.entrySet()) {
                ((ShareDevListAdapter) entry.getValue()).clearDevices();
            }
        }
    }
}
