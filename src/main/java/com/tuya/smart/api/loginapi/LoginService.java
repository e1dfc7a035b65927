/*
 * Abstract service that starts login from a context and adds a login listener for a hybrid page's
 * context.
 */
package com.tuya.smart.api.loginapi;

import android.content.Context;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.api.service.MicroService;

public abstract class LoginService extends MicroService {

    public abstract void login(Context context);

    public abstract void addLoginListener(HybridContext activityContext);

}
