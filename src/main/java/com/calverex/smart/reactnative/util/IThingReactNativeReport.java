package com.calverex.smart.reactnative.util;

/** What a React Native container reports its load and errors to; a panel's is its StatePanelReport. */
public interface IThingReactNativeReport {
    void reportError(String pid, String uiVersion, String msg);
}
