/*
 * Callback receiving a single Bundle result from a routed method call.
 */
package com.tuya.smart.dynamicrouter;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public interface IResultCallback {
    void onResult(Bundle result);
}
