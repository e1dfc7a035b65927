/*
 * Shows a static failure screen for an expired QR code: it inflates the failure layout, sets up a
 * toolbar with up navigation, and sets the title to login_qr_app_info.
 */
package com.tuya.smart.qrlogin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ViewIds;

public class QRCodeOverTimeActivity extends BaseActivity {

    public final void initView() {
        ((TextView) findViewById(ViewIds.toolbar_title)).setText(StringIds.login_qr_app_info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.login_activity_qrcode_failed);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initView();
    }

    @Override
    public String getPageName() {
        // Returns null, unlike the other QR screens, which return fixed names.
        return null;
    }
}
