/*
 * Lets the user pick a gateway from a list and bind to it with the confirm button. onCreate finds
 * the views, sets up an empty adapter, then creates the presenter and asks it to load gateways.
 * updateGateWayList rebuilds gatewayBeanList with online gateways first and the first online one
 * checked. Tapping a row runs updateData, which checks only that row and records its id and name.
 * Confirm binds the recorded id, or else the first entry if that entry is online.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevActivedGatewayAdaper;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.view.IDeviceGatewayView;
import com.calverex.stencil.app.Constant;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.GatewayChoosePresenter;

public class DeviceGatewayChooseActivity extends AppCompatActivity implements IDeviceGatewayView {
    private RecyclerView mRecyclerView;
    protected View confirmButton;
    private DevActivedGatewayAdaper mAdapter;
    private GatewayChoosePresenter mPresenter;
    /**
     * Backing list shared by updateGateWayList, updateData and the confirm handler; the adapter is
     * given this same list again after each change.
     */
    private List<DeviceGatewayBean> gatewayBeanList = new ArrayList<>();
    public String selectedDevId;
    public String selectedDevName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_gateway_choose);
        // Views are found before the adapter setup, which needs mRecyclerView to exist.
        initViews();
        initAdapter();
        initPresenter();
        Constant.attachActivity(this);
    }

    private void initPresenter() {
        mPresenter = new GatewayChoosePresenter(this, this);
        mPresenter.loadGateways();
    }

    private void initAdapter() {
        // Starts empty; rows appear only after updateGateWayList supplies gatewayBeanList.
        mAdapter = new DevActivedGatewayAdaper(this, new ArrayList<>());
        mAdapter.setOnItemClickListener(new DevActivedGatewayAdaper.OnItemClickListener() {
            @Override
            public void onGatewayItemClick(View view, int postion) {
                updateData(postion);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);

        // Zero offsets on every side, so rows sit with no added spacing.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
            }
        });
    }

    protected void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_gateway_list);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no recorded choice, index 0 is used only if it is online. Because online
                // gateways are listed first, that is the first online gateway when any exists;
                // with none online, the click does nothing.
                if (!TextUtils.isEmpty(selectedDevId)) {
                    mPresenter.bindGateway(DeviceGatewayChooseActivity.this, selectedDevId);
                } else if (gatewayBeanList != null && gatewayBeanList.size() > 0 && gatewayBeanList.get(0).isOnline()) {
                    mPresenter.bindGateway(DeviceGatewayChooseActivity.this, gatewayBeanList.get(0).getDevId());
                }
            }
        });
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> dataList) {

    }

    @Override
    public void showToast(String tip) {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
    /**
     * Example: with three entries and position 1, entries 0 and 2 are unchecked, and entry 1 is
     * checked and recorded. A position outside the list unchecks everything and keeps the previous
     * selection.
     */
    public void updateData(int position) {
        DeviceGatewayBean devBean;
        for (int i = 0; i < gatewayBeanList.size(); i++) {
            devBean = gatewayBeanList.get(i);
            if (i != position) {
                devBean.setChecked(false);
            } else if (i == position) {
                selectedDevId = devBean.getDevId();
                selectedDevName = devBean.getDevName();
                devBean.setChecked(true);
            }
        }
        mAdapter.setData(gatewayBeanList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateGateWayList(List<DeviceBean> data) {
        // The list is rebuilt from scratch each time, but selectedDevId is not cleared and
        // can refer to a gateway that is no longer listed.
        gatewayBeanList.clear();
        // Offline gateways are held back and appended after all online ones, so data [A offline, B
        // online, C online] becomes [B checked, C, A].
        List<DeviceGatewayBean> gatewayOfflineBeanList = new ArrayList<>();
        for (DeviceBean devBean : data) {
            // When no room is found, the room id and name stay unset on the bean.
            RoomBean roomBean = mPresenter.getRoomOfDevice(devBean.getDevId());
            DeviceGatewayBean gatewayBean = new DeviceGatewayBean();
            gatewayBean.setDevId(devBean.getDevId());
            gatewayBean.setOnline(devBean.getIsOnline());
            if (roomBean != null) {
                gatewayBean.setRoomId(roomBean.getRoomId());
                gatewayBean.setRoomName(roomBean.getName());
            }
            gatewayBean.setDevName(devBean.getName());
            if (devBean.getIsOnline()) {
                // Only the first online gateway is pre-checked, yet selectedDevId stays
                // unset, so confirming falls back to index 0.
                if (gatewayBeanList.size() == 0) {
                    gatewayBean.setChecked(true);
                    gatewayBeanList.add(gatewayBean);
                } else {
                    gatewayBeanList.add(gatewayBean);
                }
            } else {
                gatewayOfflineBeanList.add(gatewayBean);
            }
        }

        if (gatewayOfflineBeanList.size() > 0) {
            for (DeviceGatewayBean devBean : gatewayOfflineBeanList) {
                gatewayBeanList.add(devBean);
            }
        }
        // The adapter receives the rebuilt list and redraws every row.
        mAdapter.setData(gatewayBeanList);
        mAdapter.notifyDataSetChanged();
    }
}
