/*
 * Receives a colour as red, green and blue with a brightness level.
 */
package com.tuya.smart.panel.base.listener;

public interface IMusicRgbListener {
    void onRgbChanged(int red, int green, int blue, int brightness);
}
