/*
 * Opens a Flutter route for the signed-in user and passes along the user's phone code. If the user
 * SDK reports no current user, it returns without opening anything.
 */
package com.tuya.smart.login.base.service;

import android.content.Context;

import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.FlutterRouteService;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import unnamed.FlutterRouter;

public class FlutterRouteServiceImpl extends FlutterRouteService {
    @Override
    public void openRoute(Context context, String route) {
        User user = ThingHomeSdk.getUserInstance().getUser();
        String phoneCode;
        if (user == null) {
            return;
        } else {
            phoneCode = user.getPhoneCode();
        }
        FlutterRouter.navigator.open(context, phoneCode, route, 8);
    }
}
