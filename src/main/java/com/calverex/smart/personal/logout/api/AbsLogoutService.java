package com.calverex.smart.personal.logout.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** Signing out from the personal centre: the service that LogoutServiceImpl registers. */
public abstract class AbsLogoutService extends MicroService {

    public abstract void logout(Context context);
}
