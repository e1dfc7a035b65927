package com.calverex.smart.biometric.finger.compat;

import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import javax.crypto.Cipher;

/**
 * One fingerprint prompt: authenticate shows it, unlocking the given cipher.
 */
public interface IBiometricsFingerPromt {
    void authenticate(@NonNull CancellationSignal cancellationSignal, Cipher cipher);
}
