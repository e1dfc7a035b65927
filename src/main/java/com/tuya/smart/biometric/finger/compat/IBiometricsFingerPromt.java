/*
 * Contract for starting fingerprint authentication, given a cancellation signal and a cipher.
 */
package com.tuya.smart.biometric.finger.compat;

import android.os.CancellationSignal;

import javax.crypto.Cipher;

public interface IBiometricsFingerPromt {
    void startAuthentication(CancellationSignal cancellationSignal, Cipher bioCipher);
}
