/*
 * Lets the commissioner send the final commissioning outcome back to the commissioning service.
 */
package com.calverex.matter.support;

import com.calverex.smart.sdk.api.IResultCallback;

public interface RequestAppCommissionDelegate {

    void sendCommissioningComplete(String token, IResultCallback callback);

    void sendCommissioningError(String token, IResultCallback callback);
}
