/*
 * Single no-argument callback that signals a successful account cancellation and passes no data.
 */
package com.calverex.smart.interior.callback;

public interface ICancelAccountListener {
    void onCancelAccountSuccess();
}
