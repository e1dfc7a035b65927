/*
 * Abstract service that gives the login guide's URL and shows the guide with a request code.
 */
package com.tuya.smart.api.loginapi;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class LoginGuideService extends MicroService {
    public abstract String getGuideUrl();

    public abstract void showGuide(Context context, Bundle params, int requestCode);
}
