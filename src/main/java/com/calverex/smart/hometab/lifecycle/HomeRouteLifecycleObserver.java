/*
 * Defers navigation requested by an Activity's launching intent until the screen is resumed.
 * onCreate parses the intent into a HomeRouter, and the next onResume opens it and clears it.
 * Owners that are not Activities are ignored in both steps.
 */
package com.calverex.smart.hometab.lifecycle;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.hometab.route.HomeRouter;

public class HomeRouteLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Null when there is nothing to open, either because fromIntent gave null or because the route
     * already ran.
     */
    public HomeRouter pendingRoute;

    // Runs the route taken from the launching intent once, then forgets it.
    @Override
    public void onResume(LifecycleOwner owner) {
        if(pendingRoute != null && owner instanceof Activity) {
            pendingRoute.open((Activity) owner);
            // Clearing after opening stops later resumes, such as returning from the opened
            // screen, from navigating again.
            pendingRoute = null;
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        if(owner instanceof  Activity) {
            pendingRoute  = HomeRouter.fromIntent((Activity) owner, ((Activity) owner).getIntent());
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }
}
