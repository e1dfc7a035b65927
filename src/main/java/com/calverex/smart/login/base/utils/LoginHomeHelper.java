package com.calverex.smart.login.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Goes on to the home screen once the user is signed in.
 */
public class LoginHomeHelper {

    public static void goHome(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_clear_top", true);
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(context, "home", bundle));
    }

    /**
     * Goes home and closes the sign-in screen.
     */
    public static void gotoHome(Activity activity) {
        goHome(activity);
        activity.finish();
    }
}
