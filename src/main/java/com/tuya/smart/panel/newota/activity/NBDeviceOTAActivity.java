/*
 * NB device upgrade screen. initPresenter creates and starts an NBDeviceOtaPresenter for devId,
 * and the startUpgrade call made after the warning dialog is confirmed goes to that presenter.
 */
package com.tuya.smart.panel.newota.activity;

import android.os.Bundle;

import unnamed.NBDeviceOtaPresenter;

public class NBDeviceOTAActivity extends OTAUpdateActivity {
    @Override
    public void startUpgrade() {
        presenter.startUpgrade();
    }

    @Override
    public void initPresenter() {
        // When the intent carried no devId, no presenter is created or started.
        if (devId == null) {
            return;
        }
        presenter = new NBDeviceOtaPresenter(this, devId, this);
        presenter.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
