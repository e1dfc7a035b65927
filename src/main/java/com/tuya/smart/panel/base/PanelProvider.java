/*
 * Registers seven panel route names, mapping them to web, React Native, alarm, settings and group
 * activities under the key "PanelProvider". It then calls super.loadActivityRouter(), so any
 * routes the base class adds come after these.
 */
package com.tuya.smart.panel.base;

import com.tuya.smart.panel.alarm.activity.AlarmActivity;
import com.tuya.smart.panel.alarm.activity.AlarmSettingActivity;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.base.activity.TYRCTBeforeActivity;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.tuya.smart.panel.group.activity.GroupDeviceListActivity;
import com.tuya.smart.panel.webview.activity.SmartDeviceActivity;

import com.tuya.smart.router.Provider;

public class PanelProvider extends Provider {
    @Override
    protected void loadActivityRouter() {
        addActivityRouter("panel_h5", SmartDeviceActivity.class);
        addActivityRouter("panel_rn", ThingRCTSmartPanelActivity.class);
        addActivityRouter("addAlarm", AlarmSettingActivity.class);
        // "rn" opens the debug launcher screen, while "panel_rn" goes straight to the React Native
        // panel activity.
        addActivityRouter("rn", TYRCTBeforeActivity.class);
        addActivityRouter("alarm", AlarmActivity.class);
        addActivityRouter("more", PanelMoreActivity.class);
        addActivityRouter("group", GroupDeviceListActivity.class);
        super.loadActivityRouter();
    }

    @Override
    public String getKey() {
        return "PanelProvider";
    }
}
