package com.calverex.smart.api.loginapi;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

/**
 * Checks on the home screen whether the user still has to agree to the privacy policy and shows it
 * when so; onDestroy releases what the check holds.
 */
public abstract class LoginPrivacyService extends MicroService {

    public abstract void checkPrivacy(Activity activity);
}
