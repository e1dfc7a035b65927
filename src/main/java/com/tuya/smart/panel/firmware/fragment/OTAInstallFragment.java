package com.tuya.smart.panel.firmware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.panel.firmware.activity.OTAActivity;

/**
 * The install step of the older firmware page (written from OTAActivity): the device installs the firmware; when it
 * is done the page ends through its afterSuccess.
 */
public class OTAInstallFragment extends OTABaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return progressView(inflater.getContext());
    }


    public void onSuccess(int type) {
        go(OTAActivity.OTA_SUCCESS);
    }
}
