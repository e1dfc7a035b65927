package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/**
 * The EZ mode's tip (missing in the first commit; written from its opener, TuyaConfigApp's route
 * "ez_tip"): it asks to put the device in EZ mode (its light blinking fast); next opens the EZ config
 * page with the tip's extras (the product and its category), which answers the tip's opener.
 */
public class EzTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_tip);
        ((TextView) findViewById(R.id.tv_config_device_tip)).setText(R.string.ipc_connect_ez_txt);
        TextView next = (TextView) findViewById(R.id.tv_next);
        next.setText(R.string.ty_add_wifi_ok);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EzTipActivity.this, DeviceEzConfigActivity.class);
                if (getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "EzTipActivity";
    }
}
