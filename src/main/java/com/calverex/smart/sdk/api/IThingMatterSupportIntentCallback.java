package com.calverex.smart.sdk.api;

import android.content.Intent;

/**
 * The result of the Play Services commissioning screen that the app started: whether it
 * succeeded, and the data it returned.
 */
public interface IThingMatterSupportIntentCallback {

    void onResult(boolean success, Intent data);
}
