/*
 * Declares an empty marker interface that has no methods to implement.
 */
package com.tuya.smart.panel.base.presenter;

public interface IRNPanelEvent {
}
