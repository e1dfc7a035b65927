package com.tuya.smart.panel.firmware.fragment;

import android.os.Bundle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.panel.firmware.activity.OTAActivity;

/**
 * The download step of the older firmware page (written from OTAActivity): the download's progress; once the
 * firmware is on the device, the page goes on to its install step.
 */
public class DownloadingFragment extends OTABaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return progressView(inflater.getContext());
    }


    public static DownloadingFragment getInstance(String devId, String installState, boolean nightMode) {
        DownloadingFragment fragment = new DownloadingFragment();
        Bundle args = new Bundle();
        args.putString("devId", devId);
        args.putString("installState", installState);
        args.putBoolean("isNight", nightMode);
        fragment.setArguments(args);
        return fragment;
    }

    public void downloadProgress(int type, int percent) {
        if (progress != null) {
            progress.setText(percent + "%");
        }
    }

    public void onSuccess(int type) {
        go(OTAActivity.OTA_PACKAGE_INSTALL);
    }
}
