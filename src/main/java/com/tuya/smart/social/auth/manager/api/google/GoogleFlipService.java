/*
 * Abstract micro service that reports whether flip is supported for an activity and accepts an
 * ITuyaGoogleFlipDpLink.
 */
package com.tuya.smart.social.auth.manager.api.google;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class GoogleFlipService extends MicroService {
    public abstract boolean isFlipSupported(Activity activity);

    public abstract void setFlipDpLink(ITuyaGoogleFlipDpLink iTuyaGoogleFlipDpLink);
}
