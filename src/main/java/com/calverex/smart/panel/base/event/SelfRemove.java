package com.calverex.smart.panel.base.event;

/**
 * Posted when the user removed the device from its own panel, so that the panel's screens close.
 */
public class SelfRemove {
}
