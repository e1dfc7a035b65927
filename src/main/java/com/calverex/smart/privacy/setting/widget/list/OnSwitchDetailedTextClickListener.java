package com.calverex.smart.privacy.setting.widget.list;

/**
 * Hears a tap on a switch panel's detailed text.
 */
public interface OnSwitchDetailedTextClickListener {
    void onDetailedTextClick(SwitchPanelBean bean);
}
