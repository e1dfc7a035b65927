package com.calverex.smart.sdk.api;

import android.content.IntentSender;

/**
 * Starts the Play Services commissioning screen for the pairing: the page launches the intent
 * sender and reports its result to the callback.
 */
public interface IThingMatterSupportIntent {

    void intentSenderRequest(IntentSender intentSender, IThingMatterSupportIntentCallback callback);
}
