/*
 * Callback receiving Bundle results through onNext and a final onComplete signal.
 */
package com.tuya.smart.dynamicrouter;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public interface IMonitorCallback {
    void onNext(Bundle bundle);

    void onComplete();
}
