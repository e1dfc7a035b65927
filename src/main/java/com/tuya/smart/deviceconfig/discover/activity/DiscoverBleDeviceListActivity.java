/*
 * Lists BLE devices found by a scan and routes a tapped device to the matching configuration flow.
 * getDeviceList reads the launch intent and parses each JSON string in ble_scan_device_list into a
 * DiscoverDataBean. It also stores whether Wi-Fi credentials were already entered, along with
 * ssid, password and token. onDeviceClick then picks a path from the bean's config type and that
 * stored state, and finishes the screen unless credentials it needs are missing.
 */
package com.tuya.smart.deviceconfig.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.ble.api.BleConfigType;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.discover.bean.DiscoverDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivatorEntryType;
import unnamed.DiscoverBaseListActivity;
import unnamed.DiscoverConfigHelper;

public class DiscoverBleDeviceListActivity extends DiscoverBaseListActivity {

    /**
     * Written only in getDeviceList. onDeviceClick reads them, so they stay false or null until
     * the list has been built from an intent.
     */
    private boolean hasInputWifi;
    private String ssid, password, token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(56405);
        super.onCreate(savedInstanceState);
        initContent();
        AppMethodBeat.o(56405);
    }

    @NotNull
    @Override
    public List<DiscoverDataBean> getDeviceList() {
        AppMethodBeat.i(56406);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when absent, which sends Wi-Fi devices to the network chooser
            // instead of straight to activation.
            hasInputWifi = intent.getBooleanExtra("ble_scan_device_has_input_wifi", false);
            ssid = intent.getStringExtra("ssid");
            password = intent.getStringExtra("password");
            token = intent.getStringExtra("token");
            List<DiscoverDataBean> beans = new ArrayList<>();
            List<String> list = intent.getStringArrayListExtra("ble_scan_device_list");
            // A null or empty extra yields an empty, still mutable ArrayList.
            if (list != null && list.size() > 0) {
                for (String src : list) {
                    // Each string is parsed as one DiscoverDataBean and appended in list order.
                    DiscoverDataBean bean = JSON.parseObject(src, DiscoverDataBean.class);
                    beans.add(bean);
                }
            }
            AppMethodBeat.o(56406);
            return beans;
        } else {
            // With no intent an immutable empty list is returned and the credential fields are
            // left as they were.
            List<DiscoverDataBean> beans = Collections.emptyList();
            AppMethodBeat.o(56406);
            return beans;
        }
    }

    @Override
    public void onDeviceClick(@NotNull DiscoverDataBean discoverDataBean) {
        AppMethodBeat.i(56407);
        // Only devices whose config type equals the Wi-Fi type take the activator paths. Every
        // other type goes to the single_ble_config route.
        if (TextUtils.equals(discoverDataBean.getConfigType(), BleConfigType.CONFIG_TYPE_WIFI.getType())) {
            if(hasInputWifi) {
                // A missing SSID or token ends the tap without finishing the screen. An empty
                // password is accepted.
                if(TextUtils.isEmpty(ssid) || TextUtils.isEmpty(token)) {
                    AppMethodBeat.o(56407);
                    return;
                }
                // Search is disabled when stored credentials are reused and enabled in the branch
                // where the user picks a network.
                DiscoverConfigHelper.setSearchEnabled(false);
                // The device UUID and the stored credentials start activation in BLE_WIFI mode.
                DeviceActivatorActivity.Launcher.startWithUuid(this, ssid, password, token,
                        discoverDataBean.getUuid(), ConfigModeEnum.BLE_WIFI);
            } else {
                DiscoverConfigHelper.setSearchEnabled(true);
                // Bit 0 of the flag sets isWiFi5G: flag 3 (binary 11) gives true, and flag 2
                // (binary 10) gives false.
                boolean isWiFi5G = (discoverDataBean.getFlag() & 1) == 1;
                WifiChooseActivity.Launcher.start(this,
                        ActivatorEntryType.LIST_SEARCH, discoverDataBean.getUuid(), isWiFi5G);
            }
        } else {
            Bundle bundle = new Bundle();
            // The UUID travels to the router target under key_uuid.
            bundle.putString("key_uuid", discoverDataBean.getUuid());
            UrlRouter.execute(UrlRouter.makeBuilder(this, "single_ble_config", bundle));
        }

        // Every branch that reaches here closes the list after starting the next screen.
        finish();
        AppMethodBeat.o(56407);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After the framework handles the focus change, AppMethodBeat.at reports it for this
        // activity.
        AppMethodBeat.at(this, hasFocus);
    }
}
