/*
 * Single-method callback; the caller runs onConfirm to report a confirmation.
 */
package com.tuya.smart.ipc.panel.callback;

/**
 * 回调
 */
public interface ConfirmCallback {
    void onConfirm();
}
