package com.calverex.security.base.finger;

/**
 * What a fingerprint prompt reports back; BiometricCallbackV28 hands the platform prompt's results on to it.
 */
public interface BiometricCallback {
    void onAuthenticationError(int errorCode, CharSequence errString);

    void onAuthenticationFailed();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationSuccessful();
}
