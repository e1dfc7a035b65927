/*
 * Adapts the platform BiometricPrompt authentication callback to a BiometricCallback. Each of the
 * four overridden events first runs the superclass handler and then forwards to the wrapped
 * callback.
 */
package com.calverex.security.base.finger;

import android.hardware.biometrics.BiometricPrompt;

import androidx.annotation.RequiresApi;

@RequiresApi
public class BiometricCallbackV28 extends BiometricPrompt.AuthenticationCallback {
    /**
     * Set once in the constructor and dereferenced by every event, so a null callback passed in
     * throws at the first event delivered.
     */
    private BiometricCallback biometricCallback;

    public BiometricCallbackV28(BiometricCallback callback) {
        this.biometricCallback = callback;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        biometricCallback.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        biometricCallback.onAuthenticationFailed();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        biometricCallback.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        // The AuthenticationResult is not passed on; the wrapped callback only learns that
        // authentication succeeded.
        biometricCallback.onAuthenticationSuccessful();
    }
}
