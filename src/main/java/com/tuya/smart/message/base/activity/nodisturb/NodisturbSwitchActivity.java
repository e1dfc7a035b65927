/*
 * Runs the do-not-disturb home screen. It has a master switch that mirrors NodisturbStatus, a menu
 * list filled by the controller, and an optional LINE entry row. The controller is built with this
 * activity as its view. Actions on the switch, the menu rows, the row switches and the LINE row
 * all go to the controller. It answers through showMenus and through the open* navigation
 * callbacks of NodisturbSwitchController.NodisturbSwitchView. The controller is created in
 * onCreate before initView runs, so it already exists when any listener can fire.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.tuya.smart.message.base.controller.NodisturbSwitchController;
import com.calverex.smart.uispecs.component.SwitchButton;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.BoolRes;
import com.calverex.smart.thingpackconfig.PackConfig;
import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.NodisturbStatus;
import com.calverex.stencil.utils.RecyclerViewUtils;
import unnamed.ResourceStrings;
import com.calverex.smart.api.MicroContext;
import unnamed.SwitchItemDecoration;

/**
 * 免扰模式首页
 */
public class NodisturbSwitchActivity extends BaseActivity implements NodisturbSwitchController.NodisturbSwitchView {

    public RecyclerView switchList;
    public MenuList2Adapter adapter;// 列表适配器
    public NodisturbSwitchController.NodisturbSwitchPresenter controller;
    /**
     * Last list received by showMenus. It is passed back to the controller on every row switch
     * change.
     */
    public List<MenuBean> menuBeans;// 菜单列表项对象
    /**
     * 总的开关
     */
    public SwitchButton switchButton;

    @Override
    public String getPageName() {
        return "NodisturbSwitchActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.personal_activity_nodisturb_switch);
        controller = new NodisturbSwitchController.NodisturbSwitchPresenter(this, this);
        initToolbar();
        initTitle();
        initView();
    }

    public final void initTitle() {
        setTitle(getString(ResourceStrings.ty_message_push_title));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public void showLoading() {
        // 同步最新的免打扰选择状态
        switchButton.setChecked(NodisturbStatus.getStatus() == 1);
    }

    @Override
    public void showMenus(List<MenuBean> data) {
        menuBeans = data;
        adapter.setData(data);
    }

    public final void initView() {
        switchButton = findViewById(IdRes.sb_message_check);
        // Syncing happens before the listener is attached, so this first setChecked never reaches
        // changeNoDisturb.
        showLoading();
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                controller.changeNoDisturb(isChecked);
            }
        });

        switchList = (RecyclerView) findViewById(IdRes.rv_message_switch);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        switchList.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.setup(switchList);
        adapter = new MenuList2Adapter(this);
        switchList.addItemDecoration(new SwitchItemDecoration(switchList, linearLayoutManager, adapter));
        switchList.setAdapter(adapter);
        adapter.setOnItem2ClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean item) {
                controller.onMenuClick(NodisturbSwitchActivity.this, item);
            }
        });
        adapter.setOnSwitchButtonCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onCheckedChanged(MenuBean bean, boolean isChecked) {
                // Sends the whole current menu list along with the changed row, so the controller
                // can see the state of the other rows.
                controller.onMenuSwitchChanged(menuBeans, bean, isChecked);
            }
        });

        // line更多入口按钮
        RelativeLayout rlLineSwitch = (RelativeLayout) findViewById(IdRes.rl_line_switch);
        // The LINE flag comes from the pack config and falls back to the app's boolean resource.
        // The row shows only when LINE is supported and isAyRegion is false. Otherwise it is
        // hidden and gets no click listener.
        boolean isSupportLineNotify = PackConfig.getBoolean("isSupportLineNotify", MicroContext.getApplication().getResources().getBoolean(BoolRes.isSupportLineNotify));
        boolean isAyRegion = controller.isAyRegion();
        if (isSupportLineNotify && !isAyRegion) {
            rlLineSwitch.setVisibility(View.VISIBLE);
            rlLineSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    controller.onMoreClick();
                }
            });
        } else {
            rlLineSwitch.setVisibility(View.GONE);
        }
        // Starts as an empty list so that onMenuSwitchChanged receives a list rather than null
        // until showMenus replaces it.
        menuBeans = new ArrayList<>();
    }

    @Override
    public void openDndSettings() {
        // Opens LineNotifyActivity.
        Intent intent2 = new Intent(NodisturbSwitchActivity.this, LineNotifyActivity.class);
        ActivityUtils.startActivity(this, intent2,
                0, false);
    }

    @Override
    public void openDndScheduleNone() {
        Intent intent2 = new Intent(NodisturbSwitchActivity.this, NoDisturbSettingActivity.class);
        // 进入首次设置时，默认打开全量设备
        PreferencesUtil.set("nodisturb_select_all",true);
        // Marks this launch of NoDisturbSettingActivity as the first setup.
        intent2.putExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", true);
        ActivityUtils.startActivity(this, intent2,
                3, false);
    }

    @Override
    public void openDndSchedule() {
        Intent intent = new Intent(NodisturbSwitchActivity.this, NoDisturbListActivity.class);
        startActivity(intent);
    }

    @Override
    public void openMoreSettings() {
        Intent intent2 = new Intent(NodisturbSwitchActivity.this, NoDisturbMoreSettingActivity.class);
        startActivity(intent2);
    }
}
