/*
 * View contract for the do-not-disturb settings screen: enabled state, time text, device set and
 * progress.
 */
package com.tuya.smart.personal.base.view;

import java.util.Set;

public interface INoDisturbSettingView {
    void showEnabled(boolean enabled);
    void showTime(String time);
    void showDevices(Set<String> devices);
    void showProgress();
}
