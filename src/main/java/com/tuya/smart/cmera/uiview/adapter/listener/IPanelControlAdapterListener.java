/*
 * Marker interface with no methods, so implementing it adds no obligations.
 */
package com.tuya.smart.cmera.uiview.adapter.listener;

public interface IPanelControlAdapterListener {
}
