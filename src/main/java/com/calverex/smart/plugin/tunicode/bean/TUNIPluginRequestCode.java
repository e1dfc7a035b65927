package com.calverex.smart.plugin.tunicode.bean;

/**
 * The request codes that plug-ins start a screen for a result with, so that each plug-in knows
 * its own answer in onActivityResult.
 */
public enum TUNIPluginRequestCode {
    IMAGE_PICKER_CODE(15006);

    private final int code;

    TUNIPluginRequestCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
