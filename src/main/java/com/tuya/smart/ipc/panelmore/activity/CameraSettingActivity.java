/*
 * Main settings list for a camera. onCreate pushes a remote setting theme before the base class
 * sets up, and onDestroy pops it after teardown, so each push is matched by a pop. Row clicks,
 * switch toggles and third-party support taps go to the presenter. Results for request codes 30001
 * and 30002 make it reload the settings, and every list update also hands the base class's rv
 * field to the presenter.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.ipc.panelmore.view.ICameraSettingView;

import java.util.List;

import unnamed.ActivityInitHelper;
import com.calverex.stencil.utils.ActivityUtils;
import unnamed.CameraSettingPresenter;
import unnamed.StringRes5;

public class CameraSettingActivity extends BaseListActivity implements ICameraSettingView {

    public CameraSettingPresenter presenter;

    @Override
    public void gotoActivityForResult(Intent intent, int requestCode) {
        // Results come back through onActivityResult, which reacts only to 30001 and 30002.
        ActivityUtils.startActivityForResult(this, intent, requestCode, 0, false);
    }

    @Override
    public void showTipText(int id) {
        // Only dismisses the current tip; the id argument is not read.
        ActivityInitHelper.dismissTip();
    }

    @Override
    public String getActivityTitle() {
        return getString(StringRes5.activity_title_setting);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes reload settings; any other result is left to the base
        // class.
        if (requestCode == 30001 || requestCode == 30002) {
            presenter.refreshSettings();
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter is told before the back press finishes the activity, and it receives this
        // activity as its argument.
        presenter.onExit(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(String busiCode) {
        presenter.onItemClick(busiCode);
    }

    @Override
    public void onSwitched(String code, boolean isChecked) {
        presenter.onItemSwitched(code, isChecked);
    }

    @Override
    public void onChecked(String code, boolean isChecked) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is pushed before super.onCreate, so it is already on the stack while the base
        // class sets up.
        CameraUIThemeUtils
                .getInstance()
                .pushTheme(CameraSettingThemeUtils.getRemoteSettingThemeId());
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so mDevId is available.
        presenter = new CameraSettingPresenter(this,this, mDevId);
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
        // Pops after super.onDestroy, matching the single push in onCreate.
        CameraUIThemeUtils
                .getInstance()
                .popTopTheme();

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Writes the presenter's device id under devId; this relies on presenter having been set
        // in onCreate.
        outState.putString("devId", presenter.getDevId());
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> list) {
        super.updateSettingList(list);
        // The null check skips the hand-off when the list is updated before the presenter exists.
        if (null != presenter) {
            presenter.setSettingList(rv);
        }
    }

    @Override
    public void onThirdSupportClick(String code) {
        presenter.onThirdSupportClick(code);
    }
}
