/*
 * Shows the sub-devices of one gateway in the current home, with their room names, and opens the
 * sub-device configuration screen for that gateway from the add button. The list is rebuilt from
 * the SDK's home device list on every onResume, so devices added on the config screen appear once
 * the user comes back. updateList hides the error tip, and getDevListFail shows it with the given
 * message.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.SmartGatewayDevAdapter;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A smart gateway's page (missing in the first commit; written from its openers, TuyaConfigApp's route
 * "smart_gateway" and the device type page, which hand it the gateway as "devid", and from its view,
 * ISmartGateway, and adapter beside it): the gateway's sub-devices in the current home with their
 * rooms, and a button that adds sub-devices through the gateway (its sub-device config page).
 */
public class SmartGatewayActivity extends BaseActivity implements ISmartGateway.ISmartGatewayView {

    public static final String EXTRA_DEV_ID = "devid";

    private SmartGatewayDevAdapter mAdapter;
    private TextView mTip;
    private String mGwId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_smart_gateway);
        // May be null, in which case loadSubDevices shows an empty list and the add button passes
        // a null "gwId" on.
        mGwId = getIntent().getStringExtra(EXTRA_DEV_ID);
        mTip = (TextView) findViewById(R.id.tv_config_device_tip);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_device_type);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new SmartGatewayDevAdapter(this);
        list.setAdapter(mAdapter);
        findViewById(R.id.tv_add_dev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page is not finished, so it stays below the config screen and reloads its
                // list in onResume on return.
                startActivity(new Intent(SmartGatewayActivity.this, DeviceGWSubConfigActivity.class).putExtra("gwId", mGwId));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up devices bound while another screen was
        // on top.
        loadSubDevices();
    }

    /** The current home's devices whose gateway is this page's. */
    private void loadSubDevices() {
        List<DeviceBean> subDevices = new ArrayList<>();
        Map<String, String> rooms = new HashMap<>();
        List<DeviceBean> devices = ThingHomeSdk.getDataInstance().getHomeDeviceList(SDKOperateManager.a.getCurrentHomeId());
        if (devices != null && !TextUtils.isEmpty(mGwId)) {
            for (DeviceBean device : devices) {
                // A device counts only if its parent is this gateway and it is not the gateway
                // itself, so the gateway never lists itself.
                if (mGwId.equals(device.getParentId()) && !mGwId.equals(device.getDevId())) {
                    subDevices.add(device);
                    RoomBean room = ThingHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId());
                    if (room != null) {
                        // Devices without a room get no map entry, so the map, keyed by device id,
                        // may hold fewer entries than the list.
                        rooms.put(device.getDevId(), room.getName());
                    }
                }
            }
        }
        // Called even when nothing matched, so an empty list replaces stale rows and the tip is
        // hidden.
        updateList(subDevices, rooms);
    }

    @Override
    public void updateList(List<DeviceBean> devices, Map<String, String> devNameMap) {
        mTip.setVisibility(View.GONE);
        mAdapter.setData(devices, devNameMap);
    }

    @Override
    public void getDevListFail(String errorCode, String errorMsg) {
        // Shows the failure message in the tip; the list keeps whatever rows it already had.
        mTip.setText(errorMsg);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getPageName() {
        return "SmartGatewayActivity";
    }
}
