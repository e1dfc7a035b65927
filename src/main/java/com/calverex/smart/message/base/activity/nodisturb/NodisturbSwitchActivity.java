/*
 * Shows a screen of notification and do-not-disturb switches built from three RecyclerView menu
 * lists and an optional entry row. onCreate inflates the layout, creates a
 * NodisturbSwitchPresenter with this activity as both context and view, then sets up the toolbar
 * and the lists. Every row tap and switch toggle is forwarded to the presenter, which calls back
 * through the NodisturbSwitchView methods here to fill the lists (showMenus) or open other
 * screens. When the do-not-disturb screen returns RESULT_OK the switches are reloaded, and each
 * onResume shows or hides the tip area depending on whether system notifications are enabled.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitch3Adapter;
import com.calverex.smart.message.base.adapter.nodisturb.NoDisturbMoreSwitchAdapter;
import com.calverex.smart.message.base.controller.NodisturbSwitchController;
import com.calverex.smart.message.utils.NotificationSettingUtil;
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration;
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.List;

public class NodisturbSwitchActivity extends BaseActivity
        implements NodisturbSwitchController.NodisturbSwitchView {

    /**
     * Adapter for the first list; its rows come from the first list passed to showMenus.
     */
    private MenuList2Adapter moreSwitchAdapter;

    /**
     * Adapter for the list under titleView; that list and its title are shown only when the second
     * showMenus list is non-empty.
     */
    private MenuList3Adapter moreSwitch3Adapter;

    /**
     * Adapter for the third list, filled from the last showMenus argument.
     */
    private MenuList3Adapter switch3Adapter;

    /**
     * Receives every click and toggle from the lists; it is assigned in onCreate before any
     * listener is registered.
     */
    private NodisturbSwitchController.NodisturbSwitchPresenter presenter;

    /**
     * Title above the moreSwitch3 list; it is looked up in initAlarmList, so showMenus can only
     * run after initView.
     */
    private TextView titleView;

    /**
     * Builds the first list with a vertical layout manager; the decoration gets the same adapter
     * cast back to NoDisturbMoreSwitchAdapter, so the field must keep holding that subclass.
     */
    private void initMoreSwitchList() {
        RecyclerView moreSwitchList = (RecyclerView) findViewById(R.id.C0);
        LinearLayoutManager moreSwitchLayoutManager = new LinearLayoutManager(this);
        moreSwitchList.setLayoutManager(moreSwitchLayoutManager);
        RecyclerViewUtils.initRecyclerView(moreSwitchList);
        moreSwitchAdapter = new NoDisturbMoreSwitchAdapter(NodisturbSwitchActivity.this);
        moreSwitchList.addItemDecoration(
                new MenuItemDecoration(moreSwitchList, moreSwitchLayoutManager, (NoDisturbMoreSwitchAdapter) moreSwitchAdapter));
        moreSwitchList.setAdapter(moreSwitchAdapter);
        // Row taps and switch changes go to the presenter unchanged; the presenter decides what
        // the MenuBean means.
        moreSwitchAdapter.setOnItemClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean item) {
                presenter.handleMenuClick(NodisturbSwitchActivity.this, item);
            }
        });
        moreSwitchAdapter.setOnSwitchButtonCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onSwitchChecked(MenuBean item, boolean checked) {
                presenter.updatePushSwitch(item, checked);
            }
        });
    }

    /**
     * The row is shown only when PersonalCore reports LINE notify support, and only then gets a
     * click listener that calls presenter.onRefresh; otherwise it is GONE and takes no space.
     */
    private void initPersonalEntry() {
        RelativeLayout entryContainer = (RelativeLayout) findViewById(R.id.q0);
        if (PersonalCore.INSTANCE.isLineNotifySupported()) {
            entryContainer.setVisibility(View.VISIBLE);
            entryContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onRefresh();
                }
            });
        } else {
            entryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 如果系统通知未开启，提示文案区域显示的内容
     */
    private void refreshNotifyTip(){
        // Runs from onResume, so a change made in system settings while this screen was paused
        // shows up on return.
        View liView = findViewById(R.id.d0);

        if (NotificationSettingUtil.isNotificationEnabled(this)) {
            liView.setVisibility(View.GONE);
        } else {
            liView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same setup as the alarm list but for the third list, using NoDisturbMoreSwitch3Adapter with
     * MenuItem3Decoration.
     */
    private void initSwitch3List() {
        RecyclerView switch3List = (RecyclerView) findViewById(R.id.D0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        switch3List.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecyclerView(switch3List);
        switch3Adapter = new NoDisturbMoreSwitch3Adapter(NodisturbSwitchActivity.this);
        switch3List.addItemDecoration(new MenuItem3Decoration(switch3List, layoutManager,
                (NoDisturbMoreSwitch3Adapter) switch3Adapter));
        switch3List.setAdapter(switch3Adapter);
        switch3Adapter.setOnItemClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean item) {
                presenter.handleMenuClick(NodisturbSwitchActivity.this, item);
            }
        });
        switch3Adapter.setOnSwitchButtonCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onSwitchChecked(MenuBean item, boolean isCheck) {
                presenter.updatePushSwitch(item, isCheck);
            }
        });
    }

    private void initAlarmList() {
        // titleView is found here rather than in onCreate, which ties it to this method having run
        // before showMenus.
        titleView=(TextView) findViewById(R.id.W0);
        RecyclerView moreSwitchList3 = (RecyclerView) findViewById(R.id.F0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        moreSwitchList3.setLayoutManager(layoutManager);
        RecyclerViewUtils.initRecyclerView(moreSwitchList3);
        moreSwitch3Adapter = new NoDisturbMoreSwitch3Adapter(NodisturbSwitchActivity.this);
        moreSwitchList3.addItemDecoration(new MenuItem3Decoration(moreSwitchList3, layoutManager,
                (NoDisturbMoreSwitch3Adapter) moreSwitch3Adapter));
        moreSwitchList3.setAdapter(moreSwitch3Adapter);
        moreSwitch3Adapter.setOnItemClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean item) {
                presenter.handleMenuClick(NodisturbSwitchActivity.this, item);
            }
        });
        moreSwitch3Adapter.setOnSwitchButtonCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onSwitchChecked(MenuBean item, boolean isCheck) {
                presenter.updatePushSwitch(item, isCheck);
            }
        });
    }

    /**
     * Each init method finds its own views and sets its own adapter and listeners, so they share
     * no state besides the presenter.
     */
    private void initView() {
        initMoreSwitchList();
        initAlarmList();
        initSwitch3List();
        initPersonalEntry();
    }

    @Override
    public void refreshUi() {
        // Opens LineNotifyActivity through ActivityUtils with request code 0.
        Intent intent = new Intent(this, LineNotifyActivity.class);
        ActivityUtils.startActivity(this, intent, 0, false);
    }

    @Override
    public void openDndSettings() {
        Intent intent = new Intent(this, NoDisturbActivity.class);
        // Request code 1011 is matched in onActivityResult to reload the switches when this screen
        // finishes.
        startActivityForResult(intent, 1011);
    }

    @Override
    public void openMoreSettings() {
        startActivity(new Intent(this, NoDisturbMoreSettingActivity.class));
    }

    @Override
    public void openSystemAlarmSettings() {
        AlarmSystemActivity.start(this);
    }

    @Override
    public void openAlarmSettings(String value) {
        AlarmPhoneSMSActivity.start(this, value);
    }

    @Override
    public void showMenus(List<MenuBean> moreSwitch, List<MenuBean> moreSwitch3,
            List<MenuBean> switch3) {
        // Each adapter takes its own list; showMenus needs all three adapters already created by
        // initView.
        moreSwitchAdapter.setData(moreSwitch);
        moreSwitch3Adapter.setData(moreSwitch3);
        switch3Adapter.setData(switch3);
        // A null or empty second list hides both its title and its RecyclerView, so no empty
        // section heading is left on screen.
        if (moreSwitch3 == null || moreSwitch3.isEmpty()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        // The list view is looked up again by id because only its adapter is kept in a field.
        RecyclerView moreSwitchList3 = (RecyclerView) findViewById(R.id.F0);
        if (moreSwitch3 == null || moreSwitch3.isEmpty()) {
            moreSwitchList3.setVisibility(View.GONE);
        } else {
            moreSwitchList3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getPageName() {
        return "NodisturbSwitchActivity";
    }

    @Override
    public void initSystemBarColor() {
        // The status bar takes theme color d, and the last argument is true only when ThingTheme
        // does not judge that color dark.
        int barColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setStatusBarColor(this, barColor, true,
                !ThingTheme.INSTANCE.isDarkColor(barColor));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.v0));
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        // The toolbar uses the same theme color as the status bar so the two read as one band.
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading needs all three conditions: request 1011, RESULT_OK and a non-null Intent; a
        // cancel or a null result leaves the lists unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1011 && data != null) {
            presenter.loadSwitches();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q);
        // The presenter must exist before initView, because the listeners registered there call
        // it.
        presenter = new NodisturbSwitchController.NodisturbSwitchPresenter(this, this);
        initToolbar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just once in onCreate.
        refreshNotifyTip();
    }
}
