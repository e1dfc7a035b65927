/*
 * Shows one text view holding the network type and the app version, built once in onCreate. It is
 * not refreshed later, so a network change shows only after the screen is opened again.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syteno.stencil.R;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.AppUtil;

public class DeviceInfoActivity extends BaseActivity {

    public static final String TAG = "DeviceInfoActivity";

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceinfo);
        init();
    }

    private void init() {
        TextView tv_deviceinfo = (TextView) findViewById(R.id.tv_deviceinfo);
        String net = "network type: " + AppUtil.getNetworkInfo();
        String appVersion = "appversion: " + AppUtil.getAppVersion(this);

        StringBuilder stringBuilder = new StringBuilder();
        // Each line ends with a space followed by a newline.
        stringBuilder.append(net).append(" \n").append(appVersion).append(" \n");

        tv_deviceinfo.setText(stringBuilder.toString());

    }
}
