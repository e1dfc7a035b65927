package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.calverex.stencil.base.activity.BaseActivity;

/**
 * One Matter fabric a device is shared to (the Matter tab's row): its label, and whether it is this
 * app's own (isCurrentApp). The tab opens it with label, fabricIndex, devId and isCurrentApp.
 */
public class MatterSharedDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView label = new TextView(this);
        label.setPadding(48, 48, 48, 48);
        label.setText(getIntent().getStringExtra("label"));
        setContentView(label);
        setTitle(getIntent().getStringExtra("label"));
    }

    @Override
    protected String getPageName() {
        return "MatterSharedDetailActivity";
    }
}
