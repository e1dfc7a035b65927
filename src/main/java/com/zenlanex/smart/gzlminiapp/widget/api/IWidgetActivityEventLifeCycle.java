package com.zenlanex.smart.gzlminiapp.widget.api;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The host activity's results that a mini-app widget hears: an activity's result and a permission
 * request's result.
 */
public interface IWidgetActivityEventLifeCycle {

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
