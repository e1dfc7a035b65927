/*
 * Asks whether the view currently allows a pull gesture.
 */
package com.tuya.smart.homepage.device.list.base;

public interface IPullView {
    boolean canPull();
}
