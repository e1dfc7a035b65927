/*
 * Declares a view interface whose only member is the empty nested OnLRClickListener interface.
 */
package com.tuya.smart.uispecs.component.iview;

public interface IDisplayView {

    interface OnLRClickListener {
    }
}
