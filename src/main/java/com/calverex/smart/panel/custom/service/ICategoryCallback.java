/*
 * Receives the user's choice from a guide dialog: confirm or cancel.
 */
package com.calverex.smart.panel.custom.service;

public interface ICategoryCallback {
    /**
     * 确认回调
     */
    void onConfirm();

    /**
     * 取消回调
     */
    void onCancel();
}
