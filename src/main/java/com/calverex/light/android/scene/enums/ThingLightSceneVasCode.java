package com.calverex.light.android.scene.enums;

/**
 * vas code for light.
 */
public enum ThingLightSceneVasCode {

    /**
     * Normal scene.
     */
    SCENE("tyabijmgmv"),

    /**
     * Rhythm scene.
     */
    RHYTHM("tyabiyrjd7"),
    /**
     * temp scene.
     */
    TEMP("tyabirvnwv"),
    /**
     * MUSIC code.
     */
    MUSIC("tyabihuxum")
    ;


    /**
     * The string values are opaque codes compared as given; keep them unchanged.
     */
    private final String value;

    ThingLightSceneVasCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
