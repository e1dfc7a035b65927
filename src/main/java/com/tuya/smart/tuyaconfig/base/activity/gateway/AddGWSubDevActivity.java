/*
 * Lists the kinds of sub-device a gateway can add and opens the sub-device configuration screen
 * for the kind the user taps. onCreate reads the gateway id, wires the list's clicks to
 * selectDeviceType, then fills the list from getDeviceTypes. mTypes is shared by those steps, so a
 * tapped position indexes the same entries the adapter was given as a copy. The chosen kind's
 * capability bit is passed on with the gateway id.
 */
package com.tuya.smart.tuyaconfig.base.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.GatewayChildAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-device kinds a gateway adds (missing in the first commit; written from its opener,
 * TuyaConfigApp, and its view, IAddChild, and adapter, GatewayChildAdapter, beside it): the gateway in
 * "gwId" adds ZigBee sub-devices (capability bit 12) or 433 ones (bit 14), as its product says (ZigBee
 * when it says neither); a kind chosen opens the sub-device config page through that gateway.
 */
public class AddGWSubDevActivity extends BaseActivity implements IAddChild.IAddChildDevView, IAddChild.IAddChildDevModel {

    /**
     * Bits tested against the gateway product's capability mask; each bit also becomes the
     * capability of the row it names.
     */
    private static final int CAPABILITY_ZIGBEE = 1 << 12;
    private static final int CAPABILITY_433 = 1 << 14;

    private GatewayChildAdapter mAdapter;
    private final List<DeviceTypeBean> mTypes = new ArrayList<>();
    private String mGwId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_smart_gateway);
        findViewById(R.id.tv_add_dev).setVisibility(View.GONE);
        mGwId = getIntent().getStringExtra("gwId");
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_device_type);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new GatewayChildAdapter(this);
        mAdapter.setOnItemClickListener(new GatewayChildAdapter.OnItemClickListener() {
            @Override
            public void onChildItemClick(View view, int position) {
                selectDeviceType(position);
            }
        });
        list.setAdapter(mAdapter);
        updateList(getDeviceTypes());
    }

    @Override
    public List<DeviceTypeBean> getDeviceTypes() {
        // Cleared first so that a repeated call rebuilds the rows instead of appending duplicates.
        mTypes.clear();
        // Stays 0 when the id is empty or the gateway or its product is unknown, which yields the
        // ZigBee row alone.
        int capability = 0;
        DeviceBean gateway = TextUtils.isEmpty(mGwId) ? null : ThingHomeSdk.getDataInstance().getDeviceBean(mGwId);
        if (gateway != null && gateway.getProductBean() != null) {
            capability = gateway.getProductBean().getCapability();
        }
        // ZigBee is shown when bit 12 is set or bit 14 is clear. For example, 0x1000 gives ZigBee
        // only, 0x4000 gives 433 only, 0x5000 gives both with ZigBee first, and 0 gives ZigBee.
        if ((capability & CAPABILITY_ZIGBEE) != 0 || (capability & CAPABILITY_433) == 0) {
            mTypes.add(newType(R.string.config_zigbee_sub_device, CAPABILITY_ZIGBEE));
        }
        if ((capability & CAPABILITY_433) != 0) {
            mTypes.add(newType(R.string.config_433_sub_device, CAPABILITY_433));
        }
        return mTypes;
    }

    private DeviceTypeBean newType(int name, int capability) {
        DeviceTypeBean type = new DeviceTypeBean();
        type.setName(getString(name));
        type.setCapability(capability);
        return type;
    }

    @Override
    public void selectDeviceType(int position) {
        // Without a gateway id the config screen would have no gateway to add through, so a toast
        // is shown and nothing opens.
        if (TextUtils.isEmpty(mGwId)) {
            showToast(getString(R.string.config_no_gateway));
            return;
        }
        Intent intent = new Intent(this, DeviceGWSubConfigActivity.class);
        intent.putExtra("gwId", mGwId);
        // The position matches mTypes because the adapter received a copy of this same list in the
        // same order.
        intent.putExtra("extra_device_type_capability", mTypes.get(position).getCapability());
        startActivity(intent);
        finish();
    }

    @Override
    public void updateList(List<DeviceTypeBean> deviceTypes) {
        // The adapter gets its own copy, so clearing mTypes in a later getDeviceTypes call does
        // not empty the shown rows.
        mAdapter.updateData(new ArrayList<>(deviceTypes));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected String getPageName() {
        return "AddGWSubDevActivity";
    }
}
