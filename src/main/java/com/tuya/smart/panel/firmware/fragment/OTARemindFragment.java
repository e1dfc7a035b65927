package com.tuya.smart.panel.firmware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tuya.smart.panel.firmware.activity.OTAActivity;

import unnamed.GeneralStringResources;

/**
 * The warning step of the older firmware page (written from OTAActivity): the device must stay powered while it
 * upgrades; confirming goes on to the download, cancelling leaves the page.
 */
public class OTARemindFragment extends OTABaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout column = column(inflater.getContext());
        text(column).setText(GeneralStringResources.ota_update_warning_txt);
        button(column, GeneralStringResources.ty_confirm, OTAActivity.OTA_FILE_DOWNLOAD_URI);
        button(column, GeneralStringResources.ty_cancel, OTAActivity.OTA_BACK_URI);
        return column;
    }
}
