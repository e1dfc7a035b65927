package com.calverex.smart.biometricfinger.api.ui;

import androidx.fragment.app.DialogFragment;

/**
 * The base of a fingerprint dialog drawn by the app.
 */
public abstract class AbsBiometricsFingerDialog extends DialogFragment {
    public abstract void e0();
}
