/*
 * Lets the user choose whether the do-not-disturb schedule covers every device or only a chosen
 * subset. The mode is held in the shared preference "nodisturb_select_all", which defaults to
 * true. The two option rows write that preference, and refreshSelectAllState reads it back to
 * switch the check icons. The chosen device ids live in selectedDevices, which is seeded from the
 * launching intent and handed to the adapter. The presenter loads the devices and the list arrives
 * through showDevices. On back, the set goes to the presenter to be saved, and it is emptied first
 * in all-devices mode.
 */
package com.tuya.smart.message.base.activity.nodisturb;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.IdRes;
import unnamed.LayoutRes2;
import unnamed.NodisturbDeviceAdapter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbDevicePresenter;
import unnamed.ResourceStrings;

/**
 * 选择要设置的设备界面
 */
public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView, View.OnClickListener{
    /**
     * Holds the simple name of NoDisturbTimerOptionActivity, which getPageName returns for this
     * screen.
     */
    public static final String PAGE_NAME = NoDisturbTimerOptionActivity.class.getSimpleName();

    public ExpandableListView deviceListView;
    public NodisturbDevicePresenter presenter;
    public NodisturbDeviceAdapter adapter;
    public ArrayList<NodisturbDevicesBean> devices = new ArrayList<>();
    /**
     * Device ids the user picked. This same set instance is given to the adapter in initViews, and
     * initData clears and refills it rather than replacing it.
     */
    public Set<String> selectedDevices = new HashSet<>();
    public boolean selectAll = true;
    public LinearLayout listLayout;
    public ImageView allDeviceCheck;
    public ImageView sectionDeviceCheck;
    public RelativeLayout allDeviceSelect;
    public RelativeLayout sectionDeviceSelect;
    public LinearLayout emptyLayout;
    public ImageView pushPullIcon;
    public Context context;

    @Override
    public void onBackPressed() {
        // Re-reads the mode because the option rows change the preference directly. In all-devices
        // mode an empty set is saved instead of the individual picks.
        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (selectAll){
            selectedDevices.clear();
        }
        // 保存选择的设备
        presenter.saveSelectedDevices(selectedDevices);
        super.onBackPressed();

        //当前activity finish
        finishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.personal_activity_nodisturb_device);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(ResourceStrings.message_dnd_device));
        initViews();
        // initData must run after initViews because it touches deviceListView and pushPullIcon,
        // and those are only looked up there.
        initData();
        createPresenter(this, this);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    public final void createPresenter(Context context, INodisturbDeviceView view) {
        presenter = new NodisturbDevicePresenter(context, view);
        presenter.loadDevices();
    }

    public final void initData() {
        // 从上一个界面携带过来的所选的星期模式
        String[] chooseWeekMode = getIntent().getStringArrayExtra("extra_choose_day_mode");
        if (chooseWeekMode == null) {
            return;
        }
        selectedDevices.clear();
        selectedDevices.addAll(Arrays.asList(chooseWeekMode));

        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        refreshSelectAllState();
        // Subset mode starts with the list expanded and the arrow at 0 degrees, matching what a
        // click on the subset row does.
        if (!selectAll){
            deviceListView.setVisibility(View.VISIBLE);
            pushPullIcon.setRotation(0);
        }

    }

    public final void initViews() {
        deviceListView = (ExpandableListView) findViewById(IdRes.elv_select_device);
        // 创建适配器
        adapter = new NodisturbDeviceAdapter(this, devices, selectedDevices);
        deviceListView.setAdapter(adapter);
        // 全量/分量列表布局
        this.listLayout = (LinearLayout) findViewById(IdRes.ll_nodisturb_list);
        allDeviceCheck = findViewById(IdRes.iv_nodisturb_device_check);
        sectionDeviceCheck = findViewById(IdRes.iv_nodisturb_section_device_check);
        allDeviceSelect = findViewById(IdRes.rl_all_device_select);
        sectionDeviceSelect = findViewById(IdRes.rl_section_device_select);
        allDeviceSelect.setOnClickListener(this);
        sectionDeviceSelect.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(IdRes.ll_empty);
        pushPullIcon=findViewById(IdRes.iv_push_pull_icon);
    }

    /**
     * 刷新全量分量视图显示
     */
    public final void refreshSelectAllState() {
        // Exactly one of the two check icons is visible: the all-devices icon when the preference
        // is true or unset, and the subset icon otherwise.
        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (selectAll){
            allDeviceCheck.setVisibility(View.VISIBLE);
            sectionDeviceCheck.setVisibility(View.GONE);
        }else{
            allDeviceCheck.setVisibility(View.GONE);
            sectionDeviceCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId()== IdRes.rl_all_device_select){
            // 全量点击
            PreferencesUtil.set("nodisturb_select_all",true);
            refreshSelectAllState();
            // All-devices mode collapses the list and turns the arrow to 180 degrees; the subset
            // branch below reverses both.
            deviceListView.setVisibility(View.GONE);
            pushPullIcon.setRotation(180);
        }else if (v.getId()== IdRes.rl_section_device_select){
            // 分量点击
            PreferencesUtil.set("nodisturb_select_all",false);
            refreshSelectAllState();
            deviceListView.setVisibility(View.VISIBLE);
            pushPullIcon.setRotation(0);
        }
    }

    @Override
    public void showDevices(ArrayList<NodisturbDevicesBean> nodisturbDevicesBean) {
        this.devices = nodisturbDevicesBean;
        // Null or empty input shows the empty hint and hides the list block, and in that case the
        // adapter keeps its previous data.
        if (nodisturbDevicesBean == null || nodisturbDevicesBean.size() == 0) {
            // 显示提醒
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            // 刷新全量/分量的状态显示
            refreshSelectAllState();
            adapter.setDevices(nodisturbDevicesBean);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }
}
