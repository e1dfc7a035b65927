package com.calverex.smart.api.tab;

/**
 * Told when its tab is entered and left.
 */
public interface ITabChangeListener {

    void onEnter();

    void onLeave();
}
