package com.tuya.smart.camera.adapter.listener;

/**
 * Single-method callback that hands an int index to setTalkBackStatus.
 */
public interface IPanelControlAdapterListener {
    void setTalkBackStatus(int index);
}
