/*
 * Shows the camera's recording settings as a list. The activity builds a RecordPresenter in
 * onCreate and passes it the lifecycle calls and the list's switch and check events. The presenter
 * builds its rows from the current data point values (value, isSupport) and writes user changes
 * with publish. The presenter is null until onCreate runs, so only the lifecycle forwards check
 * for it.
 */
package com.tuya.smart.ipc.panelmore.activity;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.camera.base.view.IBaseListView;
import com.calverex.smart.camera.devicecontrol.mode.RecordMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.smart.camera.base.activity.BaseListActivity;
import com.tuya.smart.camera.base.utils.DelegateUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DpListPresenter;

/**
 * The recording page that the panel-more route "camera_record_switch" opens: the camera's record
 * switch ("record_switch") and, while it is on, its record mode ("record_mode": event or continuous),
 * each written to the camera when changed.
 */
public class CameraRecordSettingActivity extends BaseListActivity {

    /**
     * Set in onCreate; null before that.
     */
    public RecordPresenter presenter;

    @Override
    public String getActivityTitle() {
        return getString(R.string.ipc_sdcard_record_switch);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mDevId is read only after super.onCreate has run.
        presenter = new RecordPresenter(this, this, mDevId);
    }

    @Override
    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
        // No null check here: list events come only after onCreate has built the presenter.
        presenter.onItemSwitched(id, isOpen);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        presenter.onItemChecked(id, isChecked);
    }

    @Override
    public void onClick(String id) {
    }

    /** The page's rows over the camera's two recording data points. */
    public static class RecordPresenter extends DpListPresenter {
        static final String DP_RECORD = "record_switch";
        static final String DP_RECORD_MODE = "record_mode";

        public RecordPresenter(Context context, IBaseListView view, String devId) {
            super(context, view, devId);
            // Calls the base class's refresh at once, so rows exist as soon as the presenter does.
            refresh();
        }

        @Override
        protected List<IDisplayableItem> rows() {
            List<IDisplayableItem> rows = new ArrayList<>();
            // Whatever type the value has, it is read through its text: parseBoolean is true only
            // for "true" in any letter case. A Boolean true gives "true", while null gives "null"
            // and therefore false.
            boolean on = Boolean.parseBoolean(String.valueOf(value(DP_RECORD)));
            rows.add(DelegateUtil.generateSwitchItem(DP_RECORD, context.getString(R.string.ipc_sdcard_record_switch),
                    NormaItem.LOCATE.SINGLE, on));
            // The mode rows appear only while recording is on and the device has the mode data
            // point. When recording is turned off, the two rows drop out.
            if (on && isSupport(DP_RECORD_MODE)) {
                String mode = String.valueOf(value(DP_RECORD_MODE));
                // Each check row's id is its mode's data point value, so onItemChecked gets a
                // value it can publish as is.
                rows.add(DelegateUtil.generateCheckItem(RecordMode.EVENT.getDpValue(),
                        context.getString(R.string.ipc_sdcard_record_mode_event), NormaItem.LOCATE.START,
                        RecordMode.EVENT.getDpValue().equals(mode)));
                rows.add(DelegateUtil.generateCheckItem(RecordMode.CONTINUOUS_RECORD.getDpValue(),
                        context.getString(R.string.ipc_sdcard_record_mode_ctns), NormaItem.LOCATE.END,
                        RecordMode.CONTINUOUS_RECORD.getDpValue().equals(mode)));
            }
            return rows;
        }

        public void onItemSwitched(String key, boolean isOpen) {
            // Only the record switch is written; switches with other keys are ignored.
            if (DP_RECORD.equals(key)) {
                publish(DP_RECORD, isOpen);
            }
        }

        public void onItemChecked(String key, boolean isChecked) {
            // Only a newly checked mode that differs from the current one is written. Unchecking,
            // or picking the current mode, sends nothing.
            if (isChecked && !key.equals(String.valueOf(value(DP_RECORD_MODE)))) {
                publish(DP_RECORD_MODE, key);
            }
        }
    }
}
