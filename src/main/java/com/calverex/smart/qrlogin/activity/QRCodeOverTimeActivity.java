/*
 * Shows a static page with a toolbar, back navigation and a title, and no other behavior. The
 * navigation icon is tinted with the level 2 login color.
 */
package com.calverex.smart.qrlogin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calverex.smart.login.R;
import com.calverex.smart.login.base.utils.LoginColorKt;
import com.calverex.stencil.base.activity.BaseActivity;

public class QRCodeOverTimeActivity extends BaseActivity {

    private void initView() {
        TextView titleTv = findViewById(R.id.j0);
        titleTv.setText(R.string.w);
    }

    @Override
    protected String getPageName() {
        // Returns null as the page name to the base activity.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.C);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initView();
    }

    @Override
    protected int provideNavIconTintColor() {
        return LoginColorKt.getColorByLevel(this, 2);
    }
}
