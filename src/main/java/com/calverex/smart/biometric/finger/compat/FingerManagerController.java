package com.calverex.smart.biometric.finger.compat;

import android.app.Application;

import com.calverex.smart.biometricfinger.api.callback.IBiometricsFingerCallback;
import com.calverex.smart.biometricfinger.api.callback.IBiometricsFingerChangeCallback;

/**
 * Carries the prompt texts, the result and change callbacks, and the application from
 * ThingBiometricsFingerBuilder to BiometricsFinger. Every setter returns this, so the builder can
 * fill it in one chained expression. No field has a default, so any value that is not set reads as
 * null.
 */
public class FingerManagerController {
    private String title;
    private String subtitle;
    private String description;
    private String negativeText;

    /**
     * The result callback is read by BiometricsFinger on every outcome without a null check, so it
     * must be set before a prompt runs.
     */
    private IBiometricsFingerCallback callback;
    private IBiometricsFingerChangeCallback changeCallback;

    private Application application;

    public String getDescription() {
        return description;
    }

    public IBiometricsFingerCallback getCallback() {
        return callback;
    }

    /**
     * Passed to PromptInfo as the negative button text, which must be non-empty when the prompt is
     * built.
     */
    public String getNegativeText() {
        return negativeText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public FingerManagerController setApplication(Application application) {
        this.application = application;
        return this;
    }

    public FingerManagerController setDescription(String description) {
        this.description = description;
        return this;
    }

    public FingerManagerController setChangeCallback(IBiometricsFingerChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
        return this;
    }

    public FingerManagerController setCallback(IBiometricsFingerCallback callback) {
        this.callback = callback;
        return this;
    }

    public FingerManagerController setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public FingerManagerController setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public FingerManagerController setTitle(String title) {
        this.title = title;
        return this;
    }
}
