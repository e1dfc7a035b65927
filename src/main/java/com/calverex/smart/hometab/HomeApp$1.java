/*
 * Activity lifecycle callback that wires observers onto the home activity's lifecycle when it is
 * created; other activities are ignored. The app observer is added every time. The injection
 * observer is added only while HomeApp's injection flag is set. The route observer is added only
 * when the configured home class is not FamilyHomeActivity or one of its subclasses.
 */
package com.calverex.smart.hometab;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.hometab.activity.FamilyHomeActivity;
import com.calverex.smart.hometab.injection.HomeInjectionLifecycleObserver;
import com.calverex.smart.hometab.lifecycle.HomeAppLifecycleObserver;
import com.calverex.smart.hometab.lifecycle.HomeRouteLifecycleObserver;

class HomeApp$1 extends LauncherApplicationAgent.AbstractActivityLifecycleCallbacks {
    @Override // com.calverex.smart.api.start.LauncherApplicationAgent.AbstractActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The superclass callback runs first, before any observers are attached.
        super.onActivityCreated(activity, bundle);
        if (HomeApp.getHomeActivityClass().isInstance(activity)) {
            // The cast holds because the home class is declared as a FragmentActivity subtype.
            Lifecycle lifecycle = ((FragmentActivity) activity).getLifecycle();
            lifecycle.addObserver(new HomeAppLifecycleObserver());
            if (HomeApp.injectionEnabled) {
                lifecycle.addObserver(new HomeInjectionLifecycleObserver());
            }
            // FamilyHomeActivity and its subclasses do not get the route observer; only another
            // home class does.
            if (!FamilyHomeActivity.class.isAssignableFrom(HomeApp.getHomeActivityClass())) {
                lifecycle.addObserver(new HomeRouteLifecycleObserver());
            }
        }
    }
}
