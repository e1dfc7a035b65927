package com.calverex.smart.splash.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.login.base.activity.GuideActivity;

/**
 * Where the launch screen goes next: the home screen for a signed-in user, the sign-in guide
 * otherwise. It routes once per launch, however many of the splash's paths (ad end, timeout,
 * presenter) ask for it.
 */
public class RouterHelper {

    private final Intent launchIntent;
    private boolean routed;

    public RouterHelper(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

    /**
     * @return whether the launch carries a link to open (a deep link or a pushed route)
     */
    public boolean hasLaunchLink() {
        return launchIntent != null && (launchIntent.getData() != null
                || !TextUtils.isEmpty(launchIntent.getStringExtra("url")));
    }

    /**
     * Routes on from the launch screen, once.
     */
    public void route(Activity activity) {
        if (activity == null || routed) {
            return;
        }
        routed = true;
        IBaseUser user = PluginManager.service(IBaseUser.class);
        if (user != null && user.isLogin()) {
            goToHome(activity);
        } else {
            goToLogin(activity);
        }
    }

    /**
     * The splash ad was clicked: route on, then open the ad's link for a signed-in user.
     */
    public void routeAndOpenAdLink(Activity activity, String url) {
        route(activity);
        IBaseUser user = PluginManager.service(IBaseUser.class);
        if (activity != null && user != null && user.isLogin() && !TextUtils.isEmpty(url)) {
            UrlRouter.open(activity, url, new Bundle());
        }
    }

    /**
     * The privacy terms were declined where the app may still be shown without them: the sign-in
     * guide opens, so nothing is sent before the user agrees there.
     */
    public void routeToLoginGuide(Activity activity) {
        if (activity == null || routed) {
            return;
        }
        routed = true;
        goToLogin(activity);
    }

    public void goToLogin(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        if (launchIntent != null && launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
        activity.startActivity(intent);
        activity.finish();
    }

    private void goToHome(Activity activity) {
        Bundle bundle = new Bundle();
        if (launchIntent != null) {
            if (launchIntent.getExtras() != null) {
                bundle.putAll(launchIntent.getExtras());
            }
            if (launchIntent.getData() != null) {
                bundle.putString("url", launchIntent.getData().toString());
            }
        }
        UrlRouter.execute(UrlRouter.makeBuilderWithBundle(activity, "home", bundle));
        activity.finish();
    }
}
