/*
 * QR capture screen that passes each decoded text to a ScanPresenter, together with the caller's
 * extra_source_from value. It is registered on the SDK event bus from onCreate until onDestroy, so
 * a page-close event finishes it.
 */
package com.tuya.smart.tuyaconfig.base.scan;

import android.os.Bundle;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity;
import com.calverex.stencil.event.PageCloseEvent;
import com.calverex.stencil.event.type.PageCloseEventModel;

import com.calverex.smart.activator.scan.qrcode.presenter.ScanPresenter;

public class ScanActivity extends CaptureActivity implements IScanView, PageCloseEvent {

    private ScanPresenter mPresenter;
    private static final String TAG = "ScanActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created right after super.onCreate, so it exists before any decode
        // result reaches dealDecodeMsg.
        initPresenter();
        ThingSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new ScanPresenter();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void handleDecodeResult(String rawResultText) {
        dealDecodeMsg(rawResultText);
    }

    @Override
    public void dealDecodeMsg(String msg) {
        // The third argument is always null here; the source tag is null when the launching intent
        // carries no extra_source_from.
        mPresenter.handleScanResult(this, msg, null, getIntent().getStringExtra("extra_source_from"));
    }

    @Override
    protected void onDestroy() {

        // Unregistering before super.onDestroy stops further page-close events from reaching an
        // activity that is already being destroyed.
        ThingSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }

}
