package com.calverex.smart.uispec.list.plug.text.switchbt;

/**
 * Hears a switch row toggled by the user; the bean already holds the new state.
 */
public interface OnSwitchListener {
    void onSwitched(SwitchTextBean bean);
}
