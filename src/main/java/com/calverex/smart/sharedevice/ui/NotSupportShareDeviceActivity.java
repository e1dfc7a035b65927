/*
 * Lists the current home's share-list devices that are not Wi-Fi devices, each with its room name.
 * The rows are built once in onCreate from the relation cache and shown in a plain two-line list.
 * Nothing refreshes them afterwards.
 */
package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.businessinject.api.cache.ITYRelationCacheByGid;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home's devices that can't be shared from the share picker (AddShareDevicesActivity): those of
 * the home's share list that are not Wi-Fi devices, each with its room.
 */
public class NotSupportShareDeviceActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "NotSupportShareDeviceActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // The list view is the entire page content.
        setContentView(listView);
        long homeId = DeviceShareDataHelper.getCurrentHomeId();
        ITYRelationCacheByGid cache = BusinessInjectManager.getInstance().getRelationCache();
        List<Map<String, String>> rows = new ArrayList<>();
        // Without a relation cache the device list stays null and the page shows an empty list.
        List<DeviceBean> devices = cache == null ? null : cache.getShareDeviceList(homeId);
        if (devices != null) {
            for (DeviceBean device : devices) {
                // Wi-Fi devices are skipped, so only the other devices get rows.
                if (device.isWifiDevice()) {
                    continue;
                }
                Map<String, String> row = new HashMap<>();
                row.put("name", device.getName());
                // The room comes from the same cache, looked up by home and device id.
                SubSpaceBean room = cache.getSubSpaceByDevice(homeId, device.getDevId());
                // A missing room, or one with an empty name, gives a blank second line instead of
                // a null value.
                row.put("room", room == null || TextUtils.isEmpty(room.getSpaceName()) ? "" : room.getSpaceName());
                rows.add(row);
            }
        }
        // The "name" key fills the first line of each row and "room" fills the second.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "room"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
