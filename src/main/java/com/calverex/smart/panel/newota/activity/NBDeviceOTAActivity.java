/*
 * Update page whose presenter is an NBDeviceOTAPresenter: initPresenter creates and starts it once
 * deviceId is known, and a confirmed upgrade is forwarded to its startUpgrade.
 */
package com.calverex.smart.panel.newota.activity;

import android.os.Bundle;

import com.calverex.smart.panel.newota.presenter.NBDeviceOTAPresenter;

public class NBDeviceOTAActivity extends OTAUpdateActivity{
    @Override
    protected void initPresenter() {
        // Only null is rejected here; an empty devId from the intent still gets a presenter.
        if (deviceId == null) {
            return;
        }
        presenter = new NBDeviceOTAPresenter(this, deviceId, this);
        presenter.start();
    }

    @Override
    public void onUpgradeConfirmed() {
        presenter.startUpgrade();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
