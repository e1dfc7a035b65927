/*
 * Handles a click on one row of PanelDeviceListAdapter: at click time it reads the adapter's
 * listener and device list and passes the PanelDeviceBean at its stored position to onDeviceClick,
 * unless that device's id is "-1".
 */
package com.tuya.smart.panel.base.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.base.bean.PanelDeviceBean;

class DeviceClickListener implements View.OnClickListener {
    final PanelDeviceListAdapter adapter;
    /**
     * An index into adapter.devices that is fixed when the listener is built; it is looked up
     * again on every click.
     */
    final int position;

    DeviceClickListener(PanelDeviceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(46892);
        ViewTrackerAgent.onClick(v);
        // entries with the device id "-1" are not clickable
        if (adapter.listener != null && !TextUtils.equals(((PanelDeviceBean) adapter.devices.get(position)).getDevId(), "-1")) {
            adapter.listener.onDeviceClick((PanelDeviceBean) adapter.devices.get(position));
        }
        AppMethodBeat.o(46892);
    }
}
