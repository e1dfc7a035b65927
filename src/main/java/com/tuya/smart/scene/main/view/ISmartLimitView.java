/*
 * Declares showing and hiding of a limit tip.
 */
package com.tuya.smart.scene.main.view;

public interface ISmartLimitView {
    void showLimitTip();

    void hideLimitTip();
}
