/*
 * Groups two nested OTA contracts: a model callback for status changes, and an empty view type.
 */
package com.tuya.smart.panel.newota.view;

public interface IOTAView {
    interface IOTAControlModel {
        void onStatusChanged(int index, int status, String stageKey, Object extraInfo);
    }

    interface IOTAControlView {

    }
}
