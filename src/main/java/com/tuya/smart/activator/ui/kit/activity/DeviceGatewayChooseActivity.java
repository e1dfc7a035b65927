/*
 * Lets the user choose the gateway a Zigbee or 433 sub-device will pair through. initPresenter
 * reads the config type and asks DeviceGatewayPresenter to load the matching gateways. The
 * presenter hands devices back through showDeviceList, which turns them into checkable
 * DeviceGatewayBean rows with online gateways first. A preselected id may come in the intent, and
 * row taps update the selection. Confirm passes the chosen id and config type to
 * presenter.confirmGateway, and cancel finishes the screen.
 */
package com.tuya.smart.activator.ui.kit.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.relation.api.bean.TyActivatorSubRelationBean;
import com.tuya.smart.activator.ui.kit.adapter.DevActivedGatewayAdaper;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.activator.ui.kit.contract.IDeviceGatewayView;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivatorConfig;
import unnamed.ActivatorIds;
import unnamed.ActivatorLayouts;
import unnamed.ActivatorStrings;
import unnamed.BaseConfigActivity;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import unnamed.DeviceGatewayPresenter;

public class DeviceGatewayChooseActivity extends BaseConfigActivity implements IDeviceGatewayView {

    public RecyclerView gatewayList;
    public DeviceGatewayPresenter presenter;
    /**
     * Set from the intent extra, by auto-selection in showDeviceList or by a tap; empty means
     * nothing is chosen yet.
     */
    public String selectedDevId;
    public String selectedDevName;
    public DevActivedGatewayAdaper adapter;
    /**
     * Rows in display order, online first and offline after; adapter click positions are used
     * directly as indexes into this list.
     */
    public List<DeviceGatewayBean> gatewayBeans = new ArrayList<>();
    public View confirmButton;
    /**
     * Config mode from the intent, 4096 when the extra is missing; also forwarded to
     * confirmGateway.
     */
    public int configType;
    public CardView cardView;

    @Override
    public int getLayoutId() {
        return ActivatorLayouts.config_activity_device_gateway_choose;
    }

    @Override
    public void initRecyclerView() {

        // Starts empty; rows arrive later through showDeviceList.
        adapter = new DevActivedGatewayAdaper(this, new ArrayList<DeviceGatewayBean>());
        adapter.setOnItemClickListener(new DevActivedGatewayAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectGatewayAt(position);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        gatewayList.setLayoutManager(linearLayoutManager);
        gatewayList.setAdapter(adapter);
        gatewayList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Zero offsets add no spacing around rows.
                outRect.set(0, 0, 0, 0);

            }
        });

    }

    /**
     * Checks only the row at selectedPos and unchecks every other row, recording that row's id and
     * name. A position outside the list unchecks every row and leaves the earlier selection fields
     * as they were.
     */
    public void selectGatewayAt(int selectedPos) {

        for (int index = 0; index < gatewayBeans.size(); index++) {
            DeviceGatewayBean gatewayBean = gatewayBeans.get(index);
            if (index != selectedPos) {
                gatewayBean.setChecked(false);
            } else {

                selectedDevId = gatewayBean.getDevId();
                selectedDevName = gatewayBean.getDevName();
                gatewayBean.setChecked(true);
            }
        }
        adapter.replaceData(gatewayBeans);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void showDeviceList(List<DeviceBean> deviceBeans) {

        gatewayBeans.clear();
        List<DeviceGatewayBean> offlineGatewayBeans = new ArrayList<>();

        for (DeviceBean deviceBean : deviceBeans) {


            TyActivatorSubRelationBean roomBean = presenter.getSubRelation(deviceBean.getDevId());

            DeviceGatewayBean gatewayBean = new DeviceGatewayBean();
            gatewayBean.setDevId(deviceBean.getDevId());
            gatewayBean.setOnline(deviceBean.getIsOnline());
            gatewayBean.setDevIcon(deviceBean.getIconUrl());
            if (roomBean != null) {
                gatewayBean.setRoomId(roomBean.getId());
                gatewayBean.setRoomName(roomBean.getName());
            }
            gatewayBean.setDevName(deviceBean.getName());
            if (deviceBean.getIsOnline()) {
                // Only online rows have been added so far, so size 0 means this is the first
                // online device.
                if (gatewayBeans.size() == 0 && TextUtils.isEmpty(selectedDevId)) {
                    gatewayBean.setChecked(true);
                    selectedDevId = deviceBean.getDevId();
                    selectedDevName = gatewayBean.getDevName();

                } else if (TextUtils.equals(deviceBean.getDevId(), selectedDevId)) {
                    gatewayBean.setChecked(true);
                    selectedDevId = deviceBean.getDevId();
                    selectedDevName = gatewayBean.getDevName();

                }
                gatewayBeans.add(gatewayBean);

            } else {
                // Offline rows are never checked here, even when their id equals selectedDevId.
                offlineGatewayBeans.add(gatewayBean);
            }

        }
        if (offlineGatewayBeans.size() > 0) {

            gatewayBeans.addAll(offlineGatewayBeans);
        }
        adapter.replaceData(gatewayBeans);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void initPresenter() {
        presenter = new DeviceGatewayPresenter(this, this);
        // Only ZIGSUB and SUB433 start a load; any other type leaves the list empty, though the
        // type is still stored in ActivatorConfig.
        configType = getIntent().getIntExtra("extra_device_config_type", 4096);
        if (configType == ConfigModeEnum.ZIGSUB.getType()) {
            presenter.loadZigbeeGateways();
        } else if (configType == ConfigModeEnum.SUB433.getType()) {
            presenter.loadSub433Gateways();
        }
        ActivatorConfig.INSTANCE.setConfigType(configType);

    }

    @Override
    public void initView() {

        cardView = findViewById(ActivatorIds.cd_show);
        gatewayList = findViewById(ActivatorIds.rv_gateway_list);
        confirmButton = findViewById(ActivatorIds.tv_confirm);
        confirmButton.setContentDescription(getString(ActivatorStrings.auto_test_gateway_confirm));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Falls back to the first row only when it is online. Because online rows come
                // first, an offline first row means there is no online gateway, and the screen
                // closes.
                if (!TextUtils.isEmpty(selectedDevId)) {
                    presenter.confirmGateway(DeviceGatewayChooseActivity.this, selectedDevId, configType);
                } else {
                    if (gatewayBeans != null && gatewayBeans.size() > 0 && gatewayBeans.get(0).isOnline()) {

                        presenter.confirmGateway(DeviceGatewayChooseActivity.this, gatewayBeans.get(0).getDevId(), configType);

                    } else {
                        finish();
                    }

                }
            }
        });
        findViewById(ActivatorIds.tv_cancel).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        });

        // A caller-supplied id preselects that gateway once showDeviceList finds it among the
        // online rows.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("gateway_sub_selected_id"))) {
            selectedDevId = getIntent().getStringExtra("gateway_sub_selected_id");

        }


    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // Only on API 26 is the orientation set to unspecified and false returned; every other
        // level keeps the default.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }



    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
