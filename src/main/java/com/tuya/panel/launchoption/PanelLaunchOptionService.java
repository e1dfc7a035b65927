/*
 * Adds home and room context to a panel's launch options. The device id from the launching
 * activity's intent is resolved to a home and room id pair, and both ids are stored. The user's
 * admin flag and role are added too when the SDK's cached home data has that home.
 */
package com.tuya.panel.launchoption;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;

import unnamed.HomeRoomResolver;

public class PanelLaunchOptionService extends AbsPanelLaunchOptionService {

    @Override
    public void applyLaunchOptions(Activity context, Bundle options) {
        String devId = context.getIntent().getStringExtra("devId");
        // first: home id, second: room id
        Pair<Long, Long> homRoom = HomeRoomResolver.getInstance().getHomeAndRoomId(devId);
        // A home id of 0 means the device was not resolved, so nothing is added.
        if (homRoom.first != 0) {
            options.putDouble("homeId", homRoom.first);
            options.putDouble("roomId", homRoom.second);
            HomeBean homeBean = ThingHomeSdk.getDataInstance().getHomeBean(homRoom.first);
            if (homeBean != null) {
                options.putBoolean("isAdmin", homeBean.isAdmin());
                options.putInt("role", homeBean.getRole());
            }
        }
    }
}
