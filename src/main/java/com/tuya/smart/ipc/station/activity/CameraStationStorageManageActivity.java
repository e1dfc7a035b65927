/*
 * Top-level storage page of a camera station: it shows which medium is in use and links to the
 * selection page and to per-medium detail pages. Each onResume asks StorageManagePresenter for the
 * supported media. showStorageStatus stores that value and, when it is positive, asks for the
 * selected medium. That answer arrives in showStorageUsage and decides which rows are visible. The
 * station-name row forwards both stored ints to the selection page, and returning from it triggers
 * a fresh query.
 */
package com.tuya.smart.ipc.station.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.station.contract.CameraStationStorageContract;

import unnamed.AttrRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;
import unnamed.StorageManagePresenter;
import unnamed.StringRes5;

/**
 * storage page
 *
 */

public class CameraStationStorageManageActivity extends BaseCameraActivity implements CameraStationStorageContract.ICameraStationStorageView {

    public RelativeLayout stationNameLayout;
    public TextView devicesTitleView;
    public TextView deviceNameView;
    public RelativeLayout sdCardLayout;
    public RelativeLayout hddLayout;
    /**
     * Capability code from the presenter, coded as on the selection page (1 SD card, 2 HDD, 3
     * both); it stays 0 until the first showStorageStatus.
     */
    public int supportedStorage;
    /**
     * Selected medium from the presenter, 1 for SD card or 2 for HDD in the cases showStorageUsage
     * handles; it is 0 until the first answer.
     */
    public int selectedStorage;

    public StorageManagePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes4.camera_activity_station_storage_management);
        // Created before the views so onResume, which always follows onCreate, can already use it.
        initPresenter();
        setupToolbar();
        initView();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running in onResume refreshes the page each time it returns to the front, for example
        // after a new medium is chosen on the selection page.
        presenter.requestSupportStorage();
    }

    @Override
    public void onDestroy() {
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
        setTitle(getString(StringRes5.ipc_bases_storage_manage));
        TypedValue color = ThemeUtils.getTypedValueByAttribute(this, AttrRes.camera_tool_title_color);
        setToolBarColor(color.data);
    }

    @Override
    public String getPageName() {
        return getString(StringRes5.ipc_bases_storage_manage);
    }

    public final void initPresenter() {
        presenter = new StorageManagePresenter(this, mDevId, this);
    }

    public final void initView() {
        stationNameLayout = findViewById(IdRes2.station_name_rl);
        deviceNameView = findViewById(IdRes2.storage_device_name);
        devicesTitleView = findViewById(IdRes2.station_devices_title);
        sdCardLayout = findViewById(IdRes2.station_sdcard_rl);
        hddLayout = findViewById(IdRes2.station_hdd_rl);
    }

    public final void setListeners() {
        stationNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Sends the last values received from the presenter, or 0 for both if none has
                // arrived yet, which makes the selection page show no rows.
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageSelectActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage", selectedStorage)
                        .putExtra("supportStorage", supportedStorage));
            }
        });

        sdCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The detail page reads 0 as SD card and any other value as HDD, unlike the 1 and
                // 2 codes used elsewhere on this page.
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageDetailActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage", 0));
            }
        });

        hddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                startActivity(new Intent(CameraStationStorageManageActivity.this, CameraStationDeviceStorageDetailActivity.class)
                        .putExtra("extra_camera_uuid", mDevId)
                        .putExtra("selectStorage", 1));
            }
        });
    }

    @Override
    public void showStorageStatus(int supportStorage) {
        supportedStorage = supportStorage;
        // The selected medium is only requested when some storage is supported; otherwise the page
        // shows the no-storage text and hides the title and both rows at once.
        if (supportedStorage > 0) {
            presenter.requestSelectStorage();
        } else {
            deviceNameView.setText(StringRes5.ipc_bases_storage_none);
            devicesTitleView.setVisibility(View.GONE);
            sdCardLayout.setVisibility(View.GONE);
            hddLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStorageUsage(int selectStorage) {
        selectedStorage = selectStorage;
        // Masking with the supported code shows a medium only if it is both selected and
        // supported. Supported 3 with selected 2 gives 2 and shows HDD, while supported 1 with
        // selected 2 gives 0 and falls to default. A result of 3 also falls to default.
        switch (supportedStorage & selectedStorage) {
            default:
                deviceNameView.setText(StringRes5.ipc_bases_storage_none);
                devicesTitleView.setVisibility(View.GONE);
                sdCardLayout.setVisibility(View.GONE);
                hddLayout.setVisibility(View.GONE);
                break;
            case 1:
                deviceNameView.setText(StringRes5.ipc_bases_storage_sdcard);
                devicesTitleView.setVisibility(View.VISIBLE);
                sdCardLayout.setVisibility(View.VISIBLE);
                hddLayout.setVisibility(View.GONE);
                break;
            case 2:
                deviceNameView.setText(StringRes5.ipc_bases_storage_hdd);
                devicesTitleView.setVisibility(View.VISIBLE);
                sdCardLayout.setVisibility(View.GONE);
                hddLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
