/*
 * Draws the firmware step from one UpgradeInfoBean read from the fragment arguments in
 * onCreateView, or from a list passed in later through getFirmwareInfo, and show() rebuilds the
 * version text, status text and start button from the stored infos and same fields. Because
 * onCreateView replaces infos with the argument bean when one is present, data pushed before the
 * view exists is dropped in that case.
 */
package com.tuya.smart.panel.firmware.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.panel.firmware.activity.OTAActivity;

import java.util.Collections;
import java.util.List;

import unnamed.FirmwareStringResources;
import unnamed.GeneralStringResources;

/**
 * The firmware step of the older firmware page (written from OTAActivity): each module at its current version; a
 * module offered a newer version (upgrade status 1) shows that version and its notes and the button that starts the
 * upgrade, else the page says there is no update.
 */
public class OTAInfoFragment extends OTABaseFragment {
    /**
     * Bundle key under which newInstance stores the bean as JSON and onCreateView reads it back.
     */
    private static final String ARG_INFO = "upgradeInfo";

    private List<UpgradeInfoBean> infos = Collections.emptyList();
    /**
     * Starts true, so a fragment with no arguments shows the no-update title and no button.
     */
    private boolean same = true;
    private TextView versions;
    private TextView status;
    private Button upgrade;

    /**
     * The bean travels as a fastjson string in the arguments, which Android keeps when it
     * recreates the fragment.
     */
    public static OTAInfoFragment newInstance(UpgradeInfoBean info) {
        OTAInfoFragment fragment = new OTAInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_INFO, JSON.toJSONString(info));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built before the arguments are read, so show() below always has them to
        // fill.
        LinearLayout column = column(inflater.getContext());
        versions = text(column);
        status = text(column);
        upgrade = button(column, GeneralStringResources.ota_update_begin, OTAActivity.OTA_START);
        if (getArguments() != null && getArguments().getString(ARG_INFO) != null) {
            UpgradeInfoBean info = JSON.parseObject(getArguments().getString(ARG_INFO), UpgradeInfoBean.class);
            infos = Collections.singletonList(info);
            // Only status 1 counts as an offer; any other status on this one bean means no update.
            same = info.getUpgradeStatus() != 1;
        }
        show();
        return column;
    }

    /**
     * isSame is stored as given, not worked out from the statuses; show() runs only once the views
     * exist.
     */
    public void getFirmwareInfo(List<UpgradeInfoBean> data, boolean isSame) {
        infos = data;
        same = isSame;
        if (versions != null) {
            show();
        }
    }

    private void show() {
        StringBuilder current = new StringBuilder();
        StringBuilder offered = new StringBuilder();
        for (UpgradeInfoBean info : infos) {
            // A newline goes before each entry except the first, e.g. two modules give "A: 1.0\nB:
            // 2.1".
            current.append(current.length() > 0 ? "\n" : "").append(info.getTypeDesc()).append(": ")
                    .append(info.getCurrentVersion());
            // The offer text lists only status-1 modules, each as its new version with its notes
            // on the next line; with none of them it is empty.
            if (info.getUpgradeStatus() == 1) {
                offered.append(offered.length() > 0 ? "\n" : "").append(info.getTypeDesc()).append(": ")
                        .append(info.getVersion()).append("\n").append(info.getDesc());
            }
        }
        versions.setText(current);
        if (same) {
            status.setText(FirmwareStringResources.firmware_no_update_title);
        } else {
            status.setText(offered);
        }
        // GONE also takes the button out of the layout, not just out of sight.
        upgrade.setVisibility(same ? View.GONE : View.VISIBLE);
    }
}
