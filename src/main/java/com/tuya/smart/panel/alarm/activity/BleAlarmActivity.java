package com.tuya.smart.panel.alarm.activity;

import unnamed.BleAlarmPresenter;

/**
 * The timer list of a Bluetooth device (route bleAlarm, as the device detail's timer entry opens
 * it for a Bluetooth device); its timers are set on the Bluetooth setting page.
 */
public class BleAlarmActivity extends AlarmActivity {

    @Override
    public void initPresenter() {
        presenter = new BleAlarmPresenter(this, this, devId, taskName, dpBeans);
    }

    @Override
    public String getPageName() {
        return "BleAlarmActivity";
    }
}
