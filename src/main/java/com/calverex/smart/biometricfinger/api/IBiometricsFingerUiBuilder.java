package com.calverex.smart.biometricfinger.api;

/**
 * The prompt's texts. The library reads them as a (title), b (subtitle), c (negative button) and
 * d (description).
 */
public interface IBiometricsFingerUiBuilder {
    String getTitle();

    String getSubtitle();

    String getDescription();

    String getNegativeButtonText();
}
