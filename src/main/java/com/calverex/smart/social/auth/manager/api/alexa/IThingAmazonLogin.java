package com.calverex.smart.social.auth.manager.api.alexa;

import android.app.Activity;

/**
 * The Amazon (Alexa) account link that the link service hands out.
 */
public interface IThingAmazonLogin {

    /** Tells the link which home is current, after the user switches homes. */
    void updateFamily(Activity activity, long familyId);
}
