package com.calverex.utilscore.config;

/**
 * The region that the app's package is made for, as its manifest names it (meta-data "region").
 */
public enum ThingRegionEnum {
    CHINA("china"),
    INTERNATION("international");

    private final String value;

    ThingRegionEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
