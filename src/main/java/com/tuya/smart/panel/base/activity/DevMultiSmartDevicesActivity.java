/*
 * Lists rooms and their devices so the user can pick a smart device to link with a panel. The
 * presenter reads devId and the selected ids from the intent and loads the data behind a loading
 * indicator. It answers with either showRoomsAndDevices or showErrorMessage, and both hide the
 * indicator. Clicking a non-rule device opens PanelSmartDeviceSwitchActivity; when an OK result
 * with data comes back under request code 1001, the same data is passed back as this screen's
 * result and the screen closes. Callers launch it from a fragment with request code 1002.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tuya.smart.panel.base.adapter.PanelDeviceListAdapter;
import com.tuya.smart.panel.base.bean.PanelDeviceBean;
import com.tuya.smart.panel.base.view.IPanelDevicesChooseView;
import com.calverex.smart.device.list.api.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.MultiSmartDevicePresenter;
import unnamed.ResourceIds2;
import unnamed.SmartDeviceAdapter;
import unnamed.SmartDeviceView;
import com.calverex.smart.utils.ToastUtil;

public class DevMultiSmartDevicesActivity extends BaseActivity implements PanelDeviceListAdapter.OnItemClickListener, IPanelDevicesChooseView {

    private MultiSmartDevicePresenter presenter;
    private SmartDeviceView smartDeviceView;
    private SmartDeviceAdapter smartDeviceAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(46660);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_dev_multi_smart);
        initToolbar();
        initViews();
        initPresenter();
        AppMethodBeat.o(46660);
    }

    private void initPresenter() {
        AppMethodBeat.i(46661);
        // The whole intent is handed over, so the presenter sees devId and the selection list
        // under the keys that start writes.
        presenter = new MultiSmartDevicePresenter(this, this, getIntent());
        ProgressUtils.showLoading(this);
        presenter.loadData();
        AppMethodBeat.o(46661);
    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(46662);
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(ResourceIds2.string.ty_device_bind_select_smart_device);
        AppMethodBeat.o(46662);
    }

    private void initViews() {
        AppMethodBeat.i(46663);
        smartDeviceView = new SmartDeviceView(this);
        smartDeviceAdapter = new SmartDeviceAdapter(this);
        smartDeviceAdapter.setOnItemClickListener(this);
        smartDeviceView.setAdapter(smartDeviceAdapter);
        ((LinearLayout) findViewById(ResourceIds2.id.ll_panel_content)).addView(smartDeviceView.getContentView());
        AppMethodBeat.o(46663);
    }

    public static void start(Fragment fragment, String devId, ArrayList<String> selectedIds) {
        AppMethodBeat.i(46664);
        Intent intent = new Intent(fragment.getActivity(), DevMultiSmartDevicesActivity.class);
        intent.putExtra("devId", devId);
        // The list is stored through the Serializable overload of putExtra, since ArrayList is
        // serializable.
        intent.putExtra("seletedDevIds", selectedIds);
        ActivityUtils.startActivityForResult(fragment, intent, 1002, 3);
        AppMethodBeat.o(46664);
    }

    @Override
    public void onItemClick(PanelDeviceBean item) {
        AppMethodBeat.i(46665);
        // Rule entries are not selectable; the early exit still closes the AppMethodBeat trace for
        // this method.
        if (item.isRule()) {
            AppMethodBeat.o(46665);
            return;
        }
        PanelSmartDeviceSwitchActivity.start(this, item.getDevId(), item.getName());
        AppMethodBeat.o(46665);
    }

    @Override
    public void showErrorMessage(String msg) {
        AppMethodBeat.i(46666);
        ProgressUtils.hideLoading();
        ToastUtil.showToast(this,msg);
        AppMethodBeat.o(46666);
    }

    @Override
    public void showRoomsAndDevices(List<RoomUIBean> roomBeans, List<PanelDeviceBean> items) {
        AppMethodBeat.i(46667);
        ProgressUtils.hideLoading();
        // Rooms are set before devices, then the view is refreshed and the adapter notified so
        // that both reflect the new data.
        smartDeviceAdapter.setRooms(roomBeans);
        smartDeviceAdapter.setDevices(items);
        smartDeviceView.refresh();
        smartDeviceAdapter.notifyDataSetChanged();
        AppMethodBeat.o(46667);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(46668);
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, any other request code or any other result leaves this screen open,
        // so backing out of the switch screen returns here.
        if (data != null && requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // The child's result is forwarded unchanged, so the caller of start reads the same
            // extras.
            setResult(Activity.RESULT_OK,data);
            finishActivity();
        }
        AppMethodBeat.o(46668);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(46669);
        // The presenter, adapter and view are released and dropped before the base teardown; the
        // null checks skip any part that was never created, for example if onCreate stopped early.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if(smartDeviceAdapter!=null){
            smartDeviceAdapter.release();
            smartDeviceAdapter = null;
        }
        if(smartDeviceView!=null)
        {
            smartDeviceView.release();
            smartDeviceView = null;
        }
        super.onDestroy();
        AppMethodBeat.o(46669);
    }

    @Override
    public String getPageName() {
        return "DevMultiSmartDevicesActivity";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this,hasFocus);
    }
}
