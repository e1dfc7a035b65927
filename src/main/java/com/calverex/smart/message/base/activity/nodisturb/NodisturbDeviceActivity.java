/*
 * Lets the user target all devices or a chosen subset for do-not-disturb, and collects the chosen
 * ids. The mode lives in the shared preference "nodisturb_select_all": each click here writes it,
 * and this screen and NoDisturbSettingActivity read it back. FamilyConfigUtil decides whether
 * devices appear in a grouped expandable list or in a flat RecyclerView of the first group's
 * devices. Whichever adapter is used receives the selectedIds set. The presenter loads devices and
 * delivers them to showDeviceList. onBackPressed hands the ids to the presenter, with an empty set
 * meaning all devices.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceAdapter;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceNoFamilyAdapter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbDevicePresenter;
import com.calverex.smart.message.base.utils.DeviceUtils;
import com.calverex.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView, View.OnClickListener {

    private static final String pageName = NoDisturbTimerOptionActivity.class.getSimpleName();
    private Context context;

    private ExpandableListView familyDeviceList;
    private RecyclerView noFamilyDeviceList;

    private LinearLayout emptyLayout;

    private ImageView selectAllChecked;
    private ImageView selectAllUnchecked;
    private ImageView arrowIcon;

    private RelativeLayout selectAllLayout;
    private RelativeLayout selectSomeLayout;

    private NodisturbDevicePresenter presenter;

    /**
     * Empty until showDeviceList replaces it with the grouped result.
     */
    List<NodisturbDevicesBean> devicesList = new ArrayList<>();
    /**
     * Seeded from the intent. It is only cleared and refilled, never reassigned, so the instance
     * given to the adapter in initViews stays the one handed back in onBackPressed.
     */
    private Set<String> selectedIds = new HashSet<>();
    private boolean selectAll = true;

    private LinearLayout deviceLayout;

    private NodisturbDeviceNoFamilyAdapter noFamilyAdapter;
    private NodisturbDeviceAdapter familyAdapter;

    /**
     * Reads the preference (default true) and shows exactly one of the two check icons.
     */
    private void updateSelectAllView() {
        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (selectAll) {
            selectAllChecked.setVisibility(View.VISIBLE);
            selectAllUnchecked.setVisibility(View.GONE);
        } else {
            selectAllChecked.setVisibility(View.GONE);
            selectAllUnchecked.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter(Context context, INodisturbDeviceView view) {
        presenter = new NodisturbDevicePresenter(context, view);
        // Loading starts as soon as the presenter exists, and the result arrives through
        // showDeviceList.
        presenter.loadDeviceList();
    }

    private void initData() {
        Intent intent = getIntent();
        // Despite the key name, this carries the device ids that NoDisturbSettingActivity passed
        // in.
        String[] dayMode = intent.getStringArrayExtra("extra_choose_day_mode");
        // Without ids it returns early, leaving selectedIds empty and the device list in its
        // layout state.
        if (dayMode == null) {
            return;
        }
        selectedIds.clear();
        selectedIds.addAll(Arrays.asList(dayMode));

        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        updateSelectAllView();

        // In subset mode it shows whichever list initViews looked up and points the arrow with
        // rotation 0. This needs the views, which is why onCreate runs initViews first.
        if (!selectAll) {
            if (familyDeviceList != null) {
                familyDeviceList.setVisibility(View.VISIBLE);
                arrowIcon.setRotation(0);
            } else if (noFamilyDeviceList != null) {
                noFamilyDeviceList.setVisibility(View.VISIBLE);
                arrowIcon.setRotation(0);
            }
        }
    }

    private void initViews() {

        // Only one of the two lists is looked up. The other field stays null, and later code
        // checks for null to find out which list is active.
        if (FamilyConfigUtil.isFamilyConfigEnabled()) {
            familyDeviceList = (ExpandableListView) findViewById(R.id.o);
            familyAdapter = new NodisturbDeviceAdapter(this, devicesList, selectedIds);
            familyDeviceList.setAdapter(familyAdapter);
        } else {
            noFamilyDeviceList = (RecyclerView) findViewById(R.id.E0);
            ArrayList<NodisturbDevicesBean.DeviceBean> devices = new ArrayList<>();
            // devicesList is still empty here, so the flat adapter starts empty and is filled in
            // showDeviceList.
            if (devicesList.size() > 0) {
                devices.addAll(devicesList.get(0).getDevices());
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            noFamilyAdapter = new NodisturbDeviceNoFamilyAdapter(this, devices, selectedIds);
            noFamilyDeviceList.setAdapter(noFamilyAdapter);
            noFamilyDeviceList.setLayoutManager(layoutManager);
        }

        deviceLayout = findViewById(R.id.b0);

        selectAllChecked = (ImageView) findViewById(R.id.N);
        selectAllUnchecked = (ImageView) findViewById(R.id.P);
        selectAllLayout = (RelativeLayout) findViewById(R.id.n0);
        selectSomeLayout = (RelativeLayout) findViewById(R.id.t0);
        selectAllLayout.setOnClickListener(this);
        selectSomeLayout.setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(R.id.Z);
        arrowIcon = (ImageView) findViewById(R.id.Q);

    }

    @Override
    public void showDeviceList(List<NodisturbDevicesBean> list) {
        // Replaces the list reference; the family adapter gets the new list through setData(), not the
        // one it was built with.
        devicesList = DeviceUtils.getGroupsWithDevices(list);
        if (devicesList == null || devicesList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            deviceLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            deviceLayout.setVisibility(View.VISIBLE);
            // Refreshed here too so the icons match the preference once devices arrive.
            updateSelectAllView();
            if (familyAdapter != null) {
                familyAdapter.setData(devicesList);
            }
            if (noFamilyAdapter != null && devicesList.size() > 0) {
                // The flat list gets a copy of the first group's devices only. Other groups are
                // shown only by the family list.
                ArrayList<NodisturbDevicesBean.DeviceBean> devices = new ArrayList<>(devicesList.get(0).getDevices());
                noFamilyAdapter.setData(devices);
            }
        }
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    public void initSystemBarColor() {
        int bgColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.d);
        CommonUtil.setStatusBarColor(this, bgColor, true, !ThingTheme.INSTANCE.isDarkColor(bgColor));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.g0));
        hideTitleBarLine();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.d));
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    public void onBackPressed() {
        //全选，这个的选的结果就是全部选中的
        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        // In all-devices mode the set is emptied, so the caller receives no ids and saves with the
        // select-all flag alone.
        if (selectAll) {
            selectedIds.clear();
        }
        presenter.returnSelectedDevices(selectedIds);
        super.onBackPressed();
        finishActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.w));

        // initViews must come before initData, because initData changes the visibility of the list
        // and the arrow.
        initViews();
        initData();
        initPresenter(this, this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The preference is written right away, so NoDisturbSettingActivity sees the new mode even
        // though the ids are only handed back on back press.
        if (id == R.id.n0) {
            //全选
            PreferencesUtil.set("nodisturb_select_all", true);
            updateSelectAllView();

            //隐藏
            if (familyDeviceList != null) {
                familyDeviceList.setVisibility(View.GONE);
            }
            if (noFamilyDeviceList != null) {
                noFamilyDeviceList.setVisibility(View.GONE);
            }
            // Rotation 180 marks the list as collapsed; subset mode shows the list and resets the
            // rotation to 0.
            arrowIcon.setRotation(180);
        } else if (id == R.id.t0) {
            //部分选
            PreferencesUtil.set("nodisturb_select_all", false);
            updateSelectAllView();

            //显示
            if (familyDeviceList != null) {
                familyDeviceList.setVisibility(View.VISIBLE);
            }
            if (noFamilyDeviceList != null) {
                noFamilyDeviceList.setVisibility(View.VISIBLE);
            }
            arrowIcon.setRotation(0);
        }
    }

}
