package com.calverex.smart.biometricfinger.api;

/**
 * The prompt's texts: title, subtitle, negative button and description.
 */
public interface IBiometricsFingerUiBuilder {
    String getTitle();

    String getSubtitle();

    String getDescription();

    String getNegativeButtonText();
}
