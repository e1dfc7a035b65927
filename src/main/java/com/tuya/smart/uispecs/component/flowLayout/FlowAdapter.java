/*
 * Declares a generic abstract adapter with two type parameters and two empty nested listener
 * interfaces.
 */
package com.tuya.smart.uispecs.component.flowLayout;

abstract public class FlowAdapter<VH, T> {
    public interface OnAdapterDataChanged {
    }

    public interface OnSceneItemClickListener {
    }
}
