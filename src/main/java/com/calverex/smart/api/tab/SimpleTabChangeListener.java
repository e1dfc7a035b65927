package com.calverex.smart.api.tab;

/**
 * A tab listener that does nothing; subclasses override the calls they need.
 */
public class SimpleTabChangeListener implements ITabChangeListenerEx {

    @Override
    public void onEnter() {
    }

    @Override
    public void onLeave() {
    }

    @Override
    public void onEnterEx(String tabName) {
    }

    @Override
    public void onLeaveEx(String tabName) {
    }
}
