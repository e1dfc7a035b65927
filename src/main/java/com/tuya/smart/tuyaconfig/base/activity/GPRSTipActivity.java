package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlRouter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/**
 * The tip of a GPRS device (capability 4; missing in the first commit, written from its opener,
 * TuyaConfigApp): such a device joins no Wi-Fi, it is added by the code on it; the button opens the
 * code scan (route "scan").
 */
public class GPRSTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_tip);
        ((TextView) findViewById(R.id.tv_config_device_tip)).setText(R.string.config_gprs_tip);
        TextView scan = (TextView) findViewById(R.id.tv_next);
        scan.setText(R.string.config_scan);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.execute(UrlRouter.makeBuilder(GPRSTipActivity.this, "scan"));
                finish();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "GPRSTipActivity";
    }
}
