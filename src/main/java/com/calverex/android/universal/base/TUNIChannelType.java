package com.calverex.android.universal.base;

/**
 * Which container a plug-in API call comes from: a mini-app's web view, a React Native panel or
 * the app's own (native) code.
 */
public enum TUNIChannelType {
    MiniAppWeb,
    RN,
    Native
}
