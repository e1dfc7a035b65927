package com.calverex.smart.api.tab;

/**
 * A tab listener that is also told which tab is entered or left.
 */
public interface ITabChangeListenerEx extends ITabChangeListener {

    void onEnterEx(String tabName);

    void onLeaveEx(String tabName);
}
