/*
 * Callback reporting whether the update tip should currently show.
 */
package com.tuya.smart.upgrade.service;

public interface IUpdateTipListener {
    void onTipStateChanged(boolean hasUpdate);
}
