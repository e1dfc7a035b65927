/*
 * Extends IBaseListView with one extra call that shows a prompt.
 */
package com.tuya.smart.ipc.old.panelmore.view;

public interface ICameraElectricView extends IBaseListView {
    void showElectricPrompt();
}
