package com.tuya.smart.uispecs.component.iview;

/**
 * Declares no methods; the nested OnChangeListener is empty as well.
 */
public interface IValueView {

    interface OnChangeListener {
    }
}
