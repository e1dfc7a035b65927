package com.calverex.smart.outdoor.domain.api.usecase;

/**
 * The outdoor devices' management use case.
 */
public interface IOutdoorDeviceManagerUseCase {
    /** Whether the app may unlock outdoor devices by Bluetooth induction. */
    boolean isBtUnlockSupport();
}
