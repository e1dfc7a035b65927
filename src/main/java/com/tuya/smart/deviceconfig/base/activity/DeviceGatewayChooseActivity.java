/*
 * Shows the gateways a sub-device can be paired through and lets the user pick one, then confirms
 * the choice through DeviceGatewayPresenter. onCreate wires the views, the list and the presenter
 * in that order. The presenter loads gateways for the configuration mode in the intent and hands
 * them back through showDeviceList, which rebuilds gatewayBeans with online gateways first and a
 * default selection. Taps on online rows go to onItemSelected, which keeps exactly one row
 * checked. The confirm button sends selectedDevId, or failing that the first gateway if it is
 * online, back to the presenter.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.deviceconfig.base.adapter.DevActivedGatewayAdaper;
import com.tuya.smart.deviceconfig.base.bean.DeviceGatewayBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.tuya.smart.deviceconfig.wired.view.IDeviceGatewayView;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceGatewayPresenter;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.R;

public class DeviceGatewayChooseActivity extends BaseActivity implements IDeviceGatewayView {
    protected RecyclerView recyclerView;
    protected View confirmButton;
    protected DevActivedGatewayAdaper gatewayAdapter;
    /**
     * Activity-side list in display order, with online gateways first and offline ones after; an
     * index here is the same as an adapter row position, which onItemSelected relies on.
     */
    protected List<DeviceGatewayBean> gatewayBeans;

    protected DeviceGatewayPresenter presenter;
    /**
     * 选中的网关id
     */
    public String selectedDevId;
    /**
     * Updated in step with selectedDevId whenever a gateway becomes checked.
     */
    public String selectedDevName;
    /**
     * 从接收intent中获取配网方式
     */
    private int configMode;

    public DeviceGatewayChooseActivity() {
        AppMethodBeat.i(55965);
        // Created here, before onCreate, so the confirm handler and showDeviceList never meet a
        // null list.
        gatewayBeans = new ArrayList<>();
        AppMethodBeat.o(55965);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(55966);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_gateway_choose);
        // initViews must run first because it assigns recyclerView and reads the preselected id
        // from the intent. initPresenter runs last so the adapter exists, and selectedDevId is
        // set, before any gateway list is delivered.
        initViews();
        initRecyclerView();
        initPresenter();
        AppMethodBeat.o(55966);
    }

    /**
     * 展示网关列表
     */
    protected void initPresenter() {
        AppMethodBeat.i(55967);
        presenter = new DeviceGatewayPresenter(this, this);
        // Only the ZIGSUB and SUB433 modes start a load; any other value leaves the list empty,
        // and confirm then sends nothing.
        configMode = getIntent().getIntExtra("extra_device_config_type", 4096);
        if (configMode == ConfigModeEnum.ZIGSUB.getType()) {
            presenter.loadZigSubGateways();
        } else if (configMode == ConfigModeEnum.SUB433.getType()) {
            presenter.loadSub433Gateways();
        }
        AppMethodBeat.o(55967);
    }

    /**
     * 网关的rv操作
     */
    protected void initRecyclerView() {
        AppMethodBeat.i(55968);
        // The adapter gets its own empty list; showDeviceList and onItemSelected copy gatewayBeans
        // into it with updateData.
        gatewayAdapter = new DevActivedGatewayAdaper(this, new ArrayList<>());
        gatewayAdapter.setOnItemClickListener(new DevActivedGatewayAdaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppMethodBeat.i(55961);
                // The adapter wires this listener only on online rows, so position always points
                // at an online gateway.
                onItemSelected(position);
                AppMethodBeat.o(55961);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(gatewayAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                AppMethodBeat.i(55962);
                // Zero offsets on every side, so rows are drawn with no gap between them.
                outRect.set(0, 0, 0, 0);
                AppMethodBeat.o(55962);
            }
        });
        AppMethodBeat.o(55968);
    }

    /**
     * 初始化页面的点击位置
     */
    protected void initViews() {
        AppMethodBeat.i(55969);
        recyclerView = findViewById(R.id.rv_gateway_list);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setContentDescription(getString(R.string.auto_test_gateway_confirm));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(55963);
                ViewTrackerAgent.onClick(v);
                //选择 子设备的网关不为空
                if (!TextUtils.isEmpty(selectedDevId)) {
                    presenter.confirmGateway(DeviceGatewayChooseActivity.this, selectedDevId, configMode);
                    //第一个是在线的
                } else if (null != gatewayBeans && gatewayBeans.size() > 0
                        && gatewayBeans.get(0).isOnline()) {
                    presenter.confirmGateway(DeviceGatewayChooseActivity.this,
                            gatewayBeans.get(0).getDevId(), configMode);
                }
                AppMethodBeat.o(55963);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(55964);
                ViewTrackerAgent.onClick(v);
                finish();
                AppMethodBeat.o(55964);
            }
        });

        // Read here, before initPresenter starts a load, so showDeviceList can match this id and
        // check that gateway instead of the first online one.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().
                getStringExtra("gateway_sub_selected_id"))) {
            selectedDevId = getIntent().getStringExtra("gateway_sub_selected_id");
        }
        AppMethodBeat.o(55969);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(55970);
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
        AppMethodBeat.o(55970);
    }

    /**
     * 点击该网关
     *
     * @param position 点中的网关index
     */
    public void onItemSelected(int position) {
        AppMethodBeat.i(55971);
        // One pass clears every other row and checks the tapped one. For example, tapping position
        // 2 of 4 unchecks rows 0, 1 and 3, checks row 2 and copies its id and name into
        // selectedDevId and selectedDevName.
        for (int i = 0; i < gatewayBeans.size(); i++) {
            DeviceGatewayBean deviceGatewayBean = gatewayBeans.get(i);
            if (i != position) {
                deviceGatewayBean.setChecked(false);
            } else {
                selectedDevId = deviceGatewayBean.getDevId();
                selectedDevName = deviceGatewayBean.getDevName();
                deviceGatewayBean.setChecked(true);
            }
        }
        // updateData only copies the list; notifyDataSetChanged is what makes the rows redraw with
        // the new check marks.
        gatewayAdapter.updateData(gatewayBeans);
        gatewayAdapter.notifyDataSetChanged();
        AppMethodBeat.o(55971);
    }

    @Override
    public void showDeviceList(List<DeviceBean> deviceBeans) {
        AppMethodBeat.i(55972);
        // Cleared so that a repeated delivery replaces the list instead of adding to it.
        gatewayBeans.clear();
        List<DeviceGatewayBean> offLineDeviceGatewayBeans = new ArrayList<>();
        for (DeviceBean deviceBean : deviceBeans) {
            RoomBean roomBean = presenter.getRoomBean(deviceBean.getDevId());
            DeviceGatewayBean deviceGatewayBean = new DeviceGatewayBean();
            deviceGatewayBean.setDevId(deviceBean.getDevId());
            deviceGatewayBean.setOnline(deviceBean.getIsOnline());
            deviceGatewayBean.setDevIcon(deviceBean.getIconUrl());
            if (roomBean != null) {
                deviceGatewayBean.setRoomId(roomBean.getRoomId());
                deviceGatewayBean.setRoomName(roomBean.getName());
            }
            deviceGatewayBean.setDevName(deviceBean.getName());
            //设备在线，则可以驯养
            if (deviceBean.getIsOnline()) {
                // With no preselected id, the first online device gets checked. With a preselected
                // id, only the online device with that id is checked. For example, with devices [A
                // offline, B online, C online] and no preselection, B is checked; with "C"
                // preselected, C is checked. A preselected id that matches no online device leaves
                // every row unchecked.
                if (gatewayBeans.size() == 0 && TextUtils.isEmpty(selectedDevId)) {
                    deviceGatewayBean.setChecked(true);
                    selectedDevId = deviceBean.getDevId();
                    selectedDevName = deviceGatewayBean.getDevName();
                } else if (TextUtils.equals(deviceBean.getDevId(), selectedDevId)) {
                    deviceGatewayBean.setChecked(true);
                    selectedDevId = deviceBean.getDevId();
                    selectedDevName = deviceGatewayBean.getDevName();
                }
                gatewayBeans.add(deviceGatewayBean);
            } else {
                offLineDeviceGatewayBeans.add(deviceGatewayBean);
            }
        }
        // Offline gateways go after all online ones, so the first online gateway is always at
        // index 0 when any exists.
        if (offLineDeviceGatewayBeans.size() > 0) {
            gatewayBeans.addAll(offLineDeviceGatewayBeans);
        }
        gatewayAdapter.updateData(gatewayBeans);
        gatewayAdapter.notifyDataSetChanged();
        AppMethodBeat.o(55972);
    }

    @Override
    public void refreshView() {
        AppMethodBeat.i(55973);
        // Called through IDeviceGatewayView; closes the screen.
        finish();
        AppMethodBeat.o(55973);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        AppMethodBeat.i(55974);
        // Every resource lookup in this activity, such as getString and the layout, goes through
        // the base context wrapped by DynamicResource.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
        AppMethodBeat.o(55974);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
