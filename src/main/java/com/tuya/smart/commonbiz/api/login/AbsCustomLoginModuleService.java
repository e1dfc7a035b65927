/*
 * Abstract micro-service with one hook that initialises a custom login module from a Context and a
 * Bundle.
 */
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsCustomLoginModuleService extends MicroService {
    public abstract void initLoginModule(Context context, Bundle bundle);
}
