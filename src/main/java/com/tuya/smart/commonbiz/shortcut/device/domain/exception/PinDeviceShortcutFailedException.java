package com.tuya.smart.commonbiz.shortcut.device.domain.exception;

/**
 * The launcher refused to pin a device's shortcut (PinDeviceShortcut reports it to its callback).
 */
public class PinDeviceShortcutFailedException extends Exception {
    public PinDeviceShortcutFailedException() {
        super("pin device shortcut failed");
    }
}
