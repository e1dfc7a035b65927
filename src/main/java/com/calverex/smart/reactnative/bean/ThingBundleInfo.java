package com.calverex.smart.reactnative.bean;

/** One JS bundle file that a React Native container loads. */
public class ThingBundleInfo {
    private final String jsBundleFilePath;

    public ThingBundleInfo(String jsBundleFilePath) {
        this.jsBundleFilePath = jsBundleFilePath;
    }

    public String getJsBundleFilePath() {
        return jsBundleFilePath;
    }
}
