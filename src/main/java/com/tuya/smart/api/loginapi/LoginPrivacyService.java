package com.tuya.smart.api.loginapi;

import android.app.Activity;

import unnamed.BaseService;

/**
 * Shows the privacy policy; an Activity is needed rather than a plain context.
 */
public abstract class LoginPrivacyService extends BaseService {
    public abstract void showPrivacyPolicy(Activity context);
}
