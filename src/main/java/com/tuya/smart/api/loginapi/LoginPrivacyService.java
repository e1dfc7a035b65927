/*
 * Abstract service that shows the privacy policy from a given Activity.
 */
package com.tuya.smart.api.loginapi;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class LoginPrivacyService extends MicroService {
    public abstract void showPrivacyPolicy(Activity context);
}
