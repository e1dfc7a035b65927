/*
 * Scan screen that hands its work to a ScanPresenter: the presenter is built in onCreate, receives
 * messages through showMessage, and is destroyed in onDestroy.
 */
package com.tuya.smart.scan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.scan.model.IScanView;

import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.activator.scan.qrcode.presenter.ScanPresenter;

public class ScanActivity extends BaseActivity implements IScanView {
    public ScanPresenter presenter;

    @Override
    public void showMessage(String message) {
        presenter.handleMessage(message);
    }

    public final void initPresenter() {
        presenter = new ScanPresenter(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a result for request code 9 comes back, whatever the result
        // code.
        if (9 == requestCode) {
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the superclass teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "ScanActivity";
    }

    @Override
    public void setDisplayHomeAsUpEnabled() {

    }
}
