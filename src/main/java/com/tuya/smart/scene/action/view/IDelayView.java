/*
 * View contract that displays a delay split into hour, minute and second values.
 */
package com.tuya.smart.scene.action.view;

public interface IDelayView {

    public void showDelay(int hour, int minute, int second);

}
