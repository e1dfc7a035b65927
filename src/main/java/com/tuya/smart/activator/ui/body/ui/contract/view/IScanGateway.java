/*
 * Lets callers ask whether a gateway was found and close the screen.
 */
package com.tuya.smart.activator.ui.body.ui.contract.view;

public interface IScanGateway {
    boolean isGatewayFound();
    void finishActivity();
}
