package com.tuya.smart.activator.ui.body.ui.contract.view;

/**
 * The gateway list's view: closed once the tapped gateway's pairing has its result.
 */
public interface IGatewayConfigView {
    void finishActivity();
}
