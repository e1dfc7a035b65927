/*
 * Screen that shows a checkable list of groups and devices for the device passed as the "devId"
 * intent extra. onCreate sets the layout, then binds views, then builds the presenter and adapter;
 * that order matters because initData uses the RecyclerView that findViews looks up. The presenter
 * loads the data and reports back through showSyncControl, setSyncEnabled and closePage. Clicks on
 * the clear, cancel and title views, and every item check, are forwarded to the presenter, which
 * keeps the selection state. A loading indicator shown at the end of setup is dismissed when
 * showSyncControl runs.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.adapter.DevSyncControlAdapter;
import com.tuya.smart.panel.base.bean.DeviceSyncControlBean;
import com.tuya.smart.panel.base.view.IDevSyncControl;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.DevSyncControlPresenter;
import com.calverex.smart.uispecs.component.ProgressUtils;
import unnamed.ResourceIds2;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class DevSyncControlActivity extends BaseActivity implements View.OnClickListener, DevSyncControlAdapter.onItemCheckListener, IDevSyncControl.IDevSyncControlView {

    private final String tag = "DevSyncControlActivity";
    private RecyclerView recyclerView;
    private LinearLayout deviceListLayout;
    private LinearLayout emptyListLayout;
    private TextView clearChooseText;
    private TextView cancelText;
    private TextView menuTitle;
    private DevSyncControlAdapter adapter;
    private DevSyncControlPresenter presenter;
    /**
     * The adapter is built with this field's value at that moment; loaded data reaches the adapter
     * later through setData in showSyncControl.
     */
    private DeviceSyncControlBean deviceSyncControlBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(46700);
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.layout.panel_activity_dev_sync_control);
        initToolbar();
        findViews();
        initData();
        AppMethodBeat.o(46700);

    }

    private void initData() {
        AppMethodBeat.i(46701);
        String devId = getIntent().getStringExtra("devId");
        // Without a devId nothing is built, so presenter and adapter stay null; onBackPressed then
        // uses the default behaviour and onDestroy skips the presenter.
        if (devId == null) {
            // The exit marker is recorded on this early return too, so every AppMethodBeat.i call
            // stays paired with an o call.
            AppMethodBeat.o(46701);
            return;
        }
        presenter = new DevSyncControlPresenter(this, this, devId);
        presenter.loadSyncControl(devId);
        adapter = new DevSyncControlAdapter(this, deviceSyncControlBean);
        adapter.setOnItemCheckListener(this);
        // Overrides the default row params so each row fills the list width and wraps its own
        // height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                AppMethodBeat.i(46699);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
                AppMethodBeat.o(46699);
                return params;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DevSyncControlAdapter.DividerItemDecoration itemDecoration = new DevSyncControlAdapter.DividerItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);

        // 设置适配器
        recyclerView.setAdapter(adapter);
        // Stays visible until the presenter calls showSyncControl.
        ProgressUtils.showLoading(this);
        AppMethodBeat.o(46701);
    }

    private void findViews() {
        AppMethodBeat.i(46702);
        recyclerView = findViewById(ResourceIds2.id.rv_ry_devices);
        deviceListLayout = findViewById(ResourceIds2.id.ll_device_list);
        emptyListLayout = findViewById(ResourceIds2.id.ll_empty_list);
        clearChooseText = findViewById(ResourceIds2.id.tv_clear_choose);
        // The clear and cancel views share this activity as listener, so both end up in
        // presenter.onClick.
        clearChooseText.setOnClickListener(this);
        cancelText = findViewById(ResourceIds2.id.tv_cancel);
        menuTitle = findViewById(ResourceIds2.id.menu_title);
        cancelText.setOnClickListener(this);
        AppMethodBeat.o(46702);

    }

    @Override
    public void showSyncControl(DeviceSyncControlBean deviceSyncControlBean) {
        AppMethodBeat.i(46703);
        ProgressUtils.dismissLoading();
        // The empty layout is shown only when both lists have size zero; for example, 0 groups and
        // 2 devices still goes to the adapter.
        if (deviceSyncControlBean.getMcGroups().size() == 0 &&
                deviceSyncControlBean.getDeviceList().size() == 0) {
            emptyListLayout.setVisibility(View.VISIBLE);
            deviceListLayout.setVisibility(View.GONE);
        } else {
            adapter.setData(deviceSyncControlBean);
        }
        AppMethodBeat.o(46703);
    }

    @Override
    public void setSyncEnabled(boolean enable) {
        AppMethodBeat.i(46704);
        if (enable) {
            // When enabled, the title takes the button colour and this activity as click listener,
            // so its taps reach the presenter through onClick.
            menuTitle.setTextColor(getResources().getColor(ResourceIds2.color.primary_button_bg_color));
            ViewUtil.setClickListener(menuTitle, this);
        } else {
            menuTitle.setTextColor(getResources().getColor(ResourceIds2.color.panel_menu_text_color));
            // When disabled, the listener is removed, so taps on the title do nothing.
            menuTitle.setOnClickListener(null);
        }
        // The presenter is told the new state after the title view has been updated.
        presenter.setCheckedState(enable);
        AppMethodBeat.o(46704);
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(46705);
        // The click is recorded for tracking first; the presenter then decides what to do from the
        // clicked view.
        ViewTrackerAgent.onClick(view);
        presenter.onClick(view);
        AppMethodBeat.o(46705);
    }

    /**
     * 选中Item的回调
     *
     * @param view      点击的View
     * @param position  该Item
     */
    @Override
    public void onItemCheck(View view, int position) {
        AppMethodBeat.i(46706);
        presenter.onItemCheck(view, position);
        AppMethodBeat.o(46706);
    }

    /**
     * 结束页面的回调
     */
    @Override
    public void closePage() {
        AppMethodBeat.i(46707);
        finish();
        AppMethodBeat.o(46707);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(46708);
        // With a presenter, super is not called, so back navigation happens only if the presenter
        // closes the page through closePage.
        if (presenter == null) {
            super.onBackPressed();
        } else {
            presenter.onBackPressed();
        }
        AppMethodBeat.o(46708);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(46709);
        // The presenter is null when initData returned early for a missing devId.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
        AppMethodBeat.o(46709);
    }

    /**
     * 用于埋点 : 当前Activity的页面名字
     */
    @Override
    public String getPageName() {
        // Fixed page name used for tracking.
        return "DevSyncControlActivity";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
