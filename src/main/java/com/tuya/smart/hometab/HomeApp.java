/*
 * Handles module routes by launching the home tab activity for any route name. The route bundle is
 * forwarded as extras, and the tab name resolved from the route, if any, is added under "tab".
 * Under one SDK UI setting, the calling activity is also closed.
 */
package com.tuya.smart.hometab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.stencil.app.AppUiSdkConfig;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.stencil.utils.ActivityUtils;
import androidx.fragment.app.FragmentActivity;
import unnamed.TabNameResolver;

public class HomeApp extends ModuleApp {

    private static Class<? extends FragmentActivity> tabActivityClass;

    /**
     * FamilyHomeActivity reads this to decide whether to add HomeInjectionLifecycleObserver.
     * Nothing in this class changes it from true.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    @Override
    public void route(Context context, String routeName, Bundle routeBundle, int flags) {
        // The target activity is chosen lazily on the first route and then reused for every later
        // route.
        if (tabActivityClass == null) {
            tabActivityClass = FamilyHomeActivity.class;
        }
        Bundle bundle = routeBundle == null ? new Bundle() : routeBundle;

        Intent intent = new Intent(context, tabActivityClass);
        intent.putExtras(bundle);

        String tabName = TabNameResolver.resolve(routeName);
        if (!TextUtils.isEmpty(tabName)) {
            intent.putExtra("tab", tabName);
        }

        // Starting an activity from a non-Activity context, such as an application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        // When this setting is on, the caller is finished after launching, unless the caller is
        // already the tab activity, which would otherwise close the screen just brought forward.
        if (AppUiSdkConfig.c()) {
            if (context instanceof Activity && !tabActivityClass.isInstance(context)) {
                ((Activity) context).finish();
                ActivityUtils.applyTransition(((Activity) context), 5);
            }
        }
    }

}
