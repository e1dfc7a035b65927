/*
 * Empty marker interface with no methods.
 */
package com.tuya.smart.uispecs.component.mask.listener;

public interface DismissListener {
}
