/*
 * QR capture screen that passes each decoded string to ScanPresenter. It closes itself when a
 * PageCloseEventModel arrives on the SDK event bus. It registers on the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;

import com.calverex.smart.sdk.ThingSdk;
import com.tuya.smart.personal.base.view.IScanView;
import com.syteno.stencil.component.qrcode.android.CaptureActivity;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;

import com.calverex.smart.activator.scan.qrcode.presenter.ScanPresenter;

public class ScanActivity extends CaptureActivity implements IScanView, PageCloseEvent {
    private static final String TAG = "ScanActivity";
    private ScanPresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Registration happens after the presenter exists, so an early event can only finish the
        // screen.
        ThingSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new ScanPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void dealDecodeMsg(String decodeMsg) {
        mPresenter.handleScanResult(decodeMsg);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before releasing the presenter and calling super, so no bus event arrives
        // during teardown.
        ThingSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        // The event's contents are not inspected; any page-close event finishes this screen.
        finish();
    }
}
