/*
 * Help screen for QR-code pairing: onCreate inflates its layout, then sets up a toolbar titled
 * with the QR pairing help string and an up button.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;

import com.tuya.smart.tuyaconfig.R;
import com.calverex.stencil.base.activity.BaseActivity;

public class QCConfigHelpActivity extends BaseActivity  {

    private static final String TAG = "QCConfigHelpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_config_help);
        initToolbar();
        initView();
    }

    private void initView() {
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_qrpair_help);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
