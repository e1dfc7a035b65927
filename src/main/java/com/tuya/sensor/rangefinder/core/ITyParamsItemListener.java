/*
 * Callback reporting that a parameter item changed, passing one int argument.
 */
package com.tuya.sensor.rangefinder.core;

public interface ITyParamsItemListener {

    void onItemChanged(int parameter);
}
