/*
 * Supplies the title, hint, description and cancel text for the fingerprint dialog.
 */
package com.tuya.smart.biometricfinger.api;

public interface IBiometricsFingerUiBuilder {

    String getTitle();

    String getHint();

    String getDescription();

    String getNegativeText();


}
