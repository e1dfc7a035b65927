package com.tuya.smart.login.base.activity;

import android.os.Bundle;

import com.calverex.smart.login.R;
import com.calverex.stencil.base.activity.BaseActivity;

/** Tells that the phone is bound to the account (the bind-phone screen opens it when the cloud binds it). */
public class BindCellphoneSuccActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_bind_cellphone_succ);
        initToolbar();
        setTitle(R.string.mobile_binding);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return "BindCellphoneSuccActivity";
    }
}
