/*
 * Implements the dashboard service around one DashboardView that is created lazily in createView
 * and reused until it is cleared. createView registers a fragment lifecycle observer whose e
 * callback destroys and clears the view, and onDestroy also clears the reference. refreshTime,
 * refreshLocation and postLocationChange act on that view when it exists, and refreshLocation
 * falls back to a standalone LocationShowManager when it does not. postLocationChange first posts
 * a FamilyLocationChangeEvent on the SDK event bus and then refreshes the current family.
 */
package com.tuya.smart.dashboard.view.classic.service;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.dashboard.api.AbsDashboardService;

import org.jetbrains.annotations.NotNull;

import unnamed.DashboardView;
import unnamed.FamilyLocationChangeEvent;
import unnamed.LocationShowManager;
import unnamed.LocationState;
import unnamed.LocationUtils;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.service.MicroServiceManager;

public class ClassicDashboardServiceImpl extends AbsDashboardService {

    /**
     * Shared by createView and the refresh methods. It is null before the first createView and
     * after it is released, so every user checks it first.
     */
    public DashboardView dashboardView;
    
    @Override
    public void onDestroy() {
        // Only drops the reference; unlike the lifecycle observer, this path does not call destroy
        // on the view.
        if (null != dashboardView) {
            dashboardView = null;
        }
    }

    @Override
    public void refreshTime(long timeStamp) {
        if (dashboardView != null) {
            // Calls made before createView or after release are ignored.
            dashboardView.updateTime(timeStamp, 10, null);
        }
    }

    @Override
    public void refreshLocation(Context context) {
        // Looked up on every call, and the same value is used both to pick the state and to show
        // it.
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        if (null != dashboardView) {
            dashboardView.getLocationShowManager().showLocation(familyService, resolveLocationState(familyService));
        } else {
            // With no view, a fresh manager built from the given context shows the location for
            // this one call.
            LocationShowManager locationShowManager = new LocationShowManager(context);
            locationShowManager.showLocation(familyService, resolveLocationState(familyService));
        }
    }

    @Override
    public void postLocationChange(double latitude, double longitude, String country, String province, String city,
                                   String district) {

        FamilyLocationChangeEvent changeFamilyLocationSuccessEvent = new FamilyLocationChangeEvent();
        changeFamilyLocationSuccessEvent.setLatitude(latitude);
        changeFamilyLocationSuccessEvent.setLongitude(longitude);
        changeFamilyLocationSuccessEvent.setCountry(country);
        changeFamilyLocationSuccessEvent.setProvince(province);
        changeFamilyLocationSuccessEvent.setCity(city);
        changeFamilyLocationSuccessEvent.setDistrict(district);
        // The event is posted whether or not this service holds a view.
        ThingSdk.getEventBus().post(changeFamilyLocationSuccessEvent);

        // This lookup is null-checked before the family id is read; the refresh needs both the
        // service and a live view.
        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findService(AbsFamilyService.class.getName());

        if (familyService != null) {
            if (null != dashboardView) {
                dashboardView.refreshFamily(familyService.getCurrentFamilyId());
            }
        }
    }

    @Override
    public View createView(Activity activity, Fragment f, LayoutInflater inflater, ViewGroup container, boolean lightStatusBar) {
        // While a view exists, later calls skip both the observer registration and the
        // construction and reuse that view, even for a different fragment.
        if (dashboardView == null) {
            // Releases the dashboard view on this lifecycle callback of the fragment
            f.getLifecycle().a(new Simple() {
                @Override
                public void e(@NotNull LifecycleOwner owner) {
                    // Guards against the reference having already been cleared by onDestroy.
                    if (dashboardView != null) {
                        dashboardView.destroy();
                        dashboardView = null;
                    }
                }
            });
            dashboardView = new DashboardView(activity, f);
        }
        // Inflation runs on every call, including when the view is reused.
        return dashboardView.inflateView(inflater, container, false);
    }

    /**
     * Returns WEATHER_AND_AIR when LocationUtils.hasLocation is true for the family and
     * NO_LOCATION otherwise.
     */
    public final LocationState resolveLocationState(AbsFamilyService familyService) {
        if (LocationUtils.hasLocation(familyService)) {
            return LocationState.WEATHER_AND_AIR;
        }
        return LocationState.NO_LOCATION;
    }

    /**
     * Lifecycle observer whose callbacks do nothing.
     */
    public static class Simple implements DefaultLifecycleObserver {

        /**
         * Private, yet the anonymous subclass in createView can call it because both are nested in
         * the same outer class.
         */
        private Simple() {
        }

        /**
         * Every override is empty, so a subclass overrides only the callback it needs, as
         * createView does with e.
         */
        @Override
        public void b(@NotNull LifecycleOwner owner) {
        }

        @Override
        public void e(@NotNull LifecycleOwner owner) {
        }

        @Override
        public void f(@NotNull LifecycleOwner owner) {
        }

        @Override
        public void B(@NotNull LifecycleOwner owner) {
        }

        @Override
        public void g(@NotNull LifecycleOwner owner) {
        }

        @Override
        public void C(@NotNull LifecycleOwner owner) {
        }
    }
}
