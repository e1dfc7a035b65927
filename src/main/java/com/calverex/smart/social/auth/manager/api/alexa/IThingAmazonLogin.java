package com.calverex.smart.social.auth.manager.api.alexa;

import android.app.Activity;

/**
 * The Amazon (Alexa) account link that AmazonLinkService hands out: told of the home that is now
 * current, so the link follows it.
 */
public interface IThingAmazonLogin {
    void updateFamily(Activity activity, long familyId);
}
