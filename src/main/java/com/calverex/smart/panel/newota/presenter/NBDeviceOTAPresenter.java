package com.calverex.smart.panel.newota.presenter;

import android.content.Context;

import com.calverex.smart.panel.newota.view.IOtaUpdateView;

/**
 * The upgrade page's presenter for an NB-IoT device (NBDeviceOTAActivity): the device wakes to fetch its firmware, so
 * its upgrade is confirmed to run at once.
 */
public class NBDeviceOTAPresenter extends OTANormalPresenter {

    public NBDeviceOTAPresenter(Context context, String devId, IOtaUpdateView view) {
        super(context, devId, view);
    }

    @Override
    public void startUpgrade() {
        startAlternateUpgrade();
    }
}
