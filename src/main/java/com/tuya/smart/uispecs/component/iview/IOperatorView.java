/*
 * Declares a view interface whose only member is the empty nested OnSelectListener interface.
 */
package com.tuya.smart.uispecs.component.iview;

public interface IOperatorView {

    interface OnSelectListener {
    }
}
