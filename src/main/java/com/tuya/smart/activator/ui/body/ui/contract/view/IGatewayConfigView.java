package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * Marker view for gateway configuration, with no methods.
 */
public interface IGatewayConfigView {
}
