/*
 * Lets the user pick which storage medium a camera station records to. The calling page passes
 * supportStorage and selectStorage as intent extras, and initData uses them to show the SD card
 * and HDD rows and mark the current choice. Tapping a row shows a loading state and asks
 * StorageSelectPresenter to switch. The presenter answers through showStorageList with the new
 * selection or through refreshList on failure, and both hide the loading state.
 */
package com.tuya.smart.ipc.station.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.ToastUtil;
import com.tuya.smart.ipc.station.contract.CameraStationDeviceStorageSelectContract;

import unnamed.AttrRes;
import unnamed.CurrentStorageValue;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StorageSelectPresenter;
import unnamed.StringRes5;

/**
 * select local storage device
 *
 */

public class CameraStationDeviceStorageSelectActivity extends BaseCameraActivity implements CameraStationDeviceStorageSelectContract.ICameraStationDeviceStorageSelectView {

    public RelativeLayout sdCardLayout;
    public RelativeLayout hddLayout;
    public ImageView hddCheckedIcon;
    public ImageView sdCheckedIcon;
    /**
     * Capability code from the intent: 1 offers only the SD card row, 2 only the HDD row, 3 both,
     * and any other value neither.
     */
    public int supportedStorage;
    /**
     * Current medium from the intent: 1 marks the SD card, 2 marks the HDD, and any other value
     * marks neither. The detail page codes media as 0 and 1 instead.
     */
    public int selectedStorage;

    public StorageSelectPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_station_storage_device);
        setupToolbar();
        // initView must run first because initData sets visibility on the views it looks up.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        // The presenter is only created in initData, so it is checked before release.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    public final void setupToolbar() {
        super.initToolbar();
        mToolBar.setTitle("");
        setSupportActionBar(mToolBar);
        TypedValue drawable = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_backimage);
        setDisplayHomeAsUpEnabled(drawable.resourceId,null);
        setTitle(getString(StringRes5.ipc_bases_storage_device));
        TypedValue color = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_title_color);
        setToolBarColor(color.data);
    }

    public final void initData() {
        supportedStorage = getIntent().getIntExtra("supportStorage", 0);
        selectedStorage = getIntent().getIntExtra("selectStorage", 0);
        presenter = new StorageSelectPresenter(this, mDevId, this);

        // A missing extra gives 0, which falls to default and hides both rows, leaving the page
        // with no choices.
        switch (supportedStorage) {
            default:
                sdCardLayout.setVisibility(View.GONE);
                hddLayout.setVisibility(View.GONE);
                break;
            case 1:
                sdCardLayout.setVisibility(View.VISIBLE);
                hddLayout.setVisibility(View.GONE);
                break;
            case 2:
                sdCardLayout.setVisibility(View.GONE);
                hddLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                sdCardLayout.setVisibility(View.VISIBLE);
                hddLayout.setVisibility(View.VISIBLE);
                break;
        }

        if (selectedStorage == 1) {
            sdCheckedIcon.setVisibility(View.VISIBLE);
            hddCheckedIcon.setVisibility(View.GONE);
        } else if (selectedStorage == 2) {
            sdCheckedIcon.setVisibility(View.GONE);
            hddCheckedIcon.setVisibility(View.VISIBLE);
        } else {
            sdCheckedIcon.setVisibility(View.GONE);
            hddCheckedIcon.setVisibility(View.GONE);
        }
    }

    public final void initView() {
        sdCardLayout = findViewById(IdRes2.station_sdcard_rl);
        hddLayout = findViewById(IdRes2.station_hdd_rl);
        sdCheckedIcon = findViewById(IdRes2.iv_checked_sd);
        hddCheckedIcon = findViewById(IdRes2.iv_checked_hdd);

        sdCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Loading stays visible until the presenter calls showStorageList or refreshList.
                showLoading();
                presenter.selectStorage(CurrentStorageValue.SD);
            }
        });

        hddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                showLoading();
                presenter.selectStorage(CurrentStorageValue.HDD);
            }
        });

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showStorageList(CurrentStorageValue currentSelect) {
        hideLoading();
        if (currentSelect == CurrentStorageValue.SD) {
            sdCheckedIcon.setVisibility(View.VISIBLE);
            hddCheckedIcon.setVisibility(View.GONE);
        } else {
            sdCheckedIcon.setVisibility(View.GONE);
            hddCheckedIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshList() {
        hideLoading();
        // The check icons are left unchanged, so the earlier selection stays marked after a failed
        // switch.
        ToastUtil.showToast(this, StringRes5.fail);
    }
}
