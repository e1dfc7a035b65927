package com.calverex.smart.biometric.finger.compat;

import android.app.Activity;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import javax.crypto.Cipher;

/**
 * Runs the androidx BiometricPrompt with a Cipher-backed CryptoObject and forwards its outcomes to
 * the controller's callback. The prompt and its PromptInfo are built once in the constructor from
 * the controller's texts. authenticate stores the caller's CancellationSignal. The inner callback
 * cancels that signal when the run ends in an error or a success, but not after a single failed
 * match.
 */
public class BiometricsFinger implements IBiometricsFingerPromt {

    private CancellationSignal cancellationSignal;
    private final Activity activity;
    private FingerManagerController controller;
    private BiometricPrompt prompt;
    private BiometricPrompt.PromptInfo promptInfo;

    public BiometricsFinger(FragmentActivity activity, FingerManagerController controller) {
        this.activity = activity;
        this.controller = controller;
        // The callback is an inner class so that it can reach this instance's cancellationSignal
        // and controller.
        prompt = new BiometricPrompt(activity, new BiometricPromptCallbackImpl());
        // Confirmation is turned off so a passive biometric can finish without an extra tap; the
        // negative text must be non-empty, since PromptInfo.Builder.build throws otherwise when
        // device credentials are not allowed.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(controller.getTitle())
                .setSubtitle(controller.getSubtitle())
                .setDescription(controller.getDescription())
                .setConfirmationRequired(false)
                .setNegativeButtonText(controller.getNegativeText())
                .build();

    }

    @Override
    public void authenticate(@NonNull CancellationSignal cancellationSignal, Cipher cipher) {
        this.cancellationSignal = cancellationSignal;
        prompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
    }


    class BiometricPromptCallbackImpl extends BiometricPrompt.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            if (null!=cancellationSignal){
                cancellationSignal.cancel();
            }
            // Cancellation by the user and cancellation by the system both map to onCancel; any
            // other code is reported as an error with its message.
            if (BiometricPrompt.ERROR_USER_CANCELED == errorCode || BiometricPrompt.ERROR_CANCELED == errorCode) {
                controller.getCallback().onCancel();
            } else {
                controller.getCallback().onError(errString.toString());
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // A rejected finger leaves the prompt open for another try, so the signal is not
            // cancelled here.
            controller.getCallback().onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            if (null!=cancellationSignal){
                cancellationSignal.cancel();
            }
            // getCryptoObject is non-null here because authenticate always passes a CryptoObject;
            // the returned Cipher is now authorized to use its Keystore key.
            controller.getCallback().onAuthenticationSucceeded(result.getCryptoObject().getCipher());
        }

    }


}
