package com.calverex.smart.biometric.finger.build;

import android.os.CancellationSignal;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.biometric.finger.compat.BiometricsFinger;
import com.calverex.smart.biometric.finger.compat.FingerManagerController;
import com.calverex.smart.biometric.finger.compat.IBiometricsFingerPromt;
import com.calverex.smart.biometricfinger.api.IBiometricsFingerBuilder;
import com.calverex.smart.biometricfinger.api.IBiometricsFingerUiBuilder;
import com.calverex.smart.biometricfinger.api.callback.IBiometricsFingerCallback;
import com.calverex.smart.biometricfinger.api.callback.IBiometricsFingerChangeCallback;
import com.calverex.smart.biometricfinger.api.ui.AbsBiometricsFingerDialog;

import javax.crypto.Cipher;

/**
 * Collects UI text and a result callback through chained setters, then starts one prompt-based
 * authentication for each c call. c copies the UI builder's strings and the callbacks into a
 * FingerManagerController, wraps it in a BiometricsFinger prompt and authenticates with the given
 * Cipher. A CancellationSignal is kept across calls. a must be called with a non-null UI builder
 * before c, because c reads its getters unconditionally.
 */
public class ThingBiometricsFingerBuilder implements IBiometricsFingerBuilder {


    //取消信号
    private CancellationSignal cancellationSignal;
    //界面等自定义构造
    private IBiometricsFingerUiBuilder uiBuilder;
    private IBiometricsFingerCallback callback;
    private IBiometricsFingerChangeCallback changeCallback;
    @Nullable
    private AbsBiometricsFingerDialog dialog;

    /**
     * Builds the system-backed prompt, whose constructor registers its result callback with the
     * given activity.
     */
    private IBiometricsFingerPromt createPrompt(FragmentActivity activity, AbsBiometricsFingerDialog absFingerPrintDialog, FingerManagerController controller) {

        return new BiometricsFinger(activity, controller);
    }

    @Override
    public IBiometricsFingerBuilder a(IBiometricsFingerUiBuilder uiBuilder) {
        this.uiBuilder = uiBuilder;
        return this;
    }
    @Override
    public IBiometricsFingerBuilder b(IBiometricsFingerCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    @RequiresApi
    public void c(FragmentActivity fragmentActivity, Cipher cipher) {
        // The result callback should be set through b before this runs, because BiometricsFinger
        // calls it on every outcome without a null check.
        FingerManagerController applicationController = new FingerManagerController()
                .setApplication(fragmentActivity.getApplication())
                .setTitle(uiBuilder.getTitle())
                .setSubtitle(uiBuilder.getSubtitle())
                .setDescription(uiBuilder.getDescription())
                .setNegativeText(uiBuilder.getNegativeButtonText())
                .setChangeCallback(changeCallback)
                .setCallback(callback);

        IBiometricsFingerPromt fingerPromt = createPrompt(fragmentActivity, dialog, applicationController);
        if (null!=fingerPromt){
            // The signal is created lazily and replaced once cancelled, because BiometricsFinger
            // cancels it when a run ends in success or error; each later run therefore gets a
            // signal that is not yet cancelled.
            if (null == cancellationSignal) {
                cancellationSignal = new CancellationSignal();
            }
            if (cancellationSignal.isCanceled()) {
                cancellationSignal = new CancellationSignal();
            }
            fingerPromt.authenticate(cancellationSignal, cipher);
        }
    }

}
