package com.calverex.smart.multimedia.qrcode.api;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hears the text that the scanner read, with the scanner's activity. The scanner calls
 * {@link #onScanResult}; a listener implements it or its short name {@link #a}, each handing on to
 * the other.
 */
public interface ScanResultListener {

    default void onScanResult(@NonNull Activity activity, @Nullable String result) {
        a(activity, result);
    }

    default void a(@NonNull Activity activity, @Nullable String result) {
        onScanResult(activity, result);
    }
}
