/*
 * Abstract microservice contract for a dashboard. Implementations build the dashboard view for a
 * fragment, refresh its time display and its location display, and take a new location to
 * broadcast.
 */
package com.tuya.smart.dashboard.api;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDashboardService extends MicroService {

    /**
     * 刷新时间显示
     */
    public abstract void refreshTime(long timeStamp);
    /**
     * Builds or returns the dashboard view for the given activity and fragment, inflated into the
     * container.
     */
    public abstract View createView(Activity activity, Fragment fragment, LayoutInflater inflater, ViewGroup container,
                                    boolean lightStatusBar);

    /**
     * Refreshes the location display; the context is there for when no view exists yet.
     */
    public abstract void refreshLocation(Context context);

    /**
     * Takes the new coordinates and place names as separate values rather than one event object.
     */
    public abstract void postLocationChange(double latitude, double longitude, String country, String province, String city, String district);
}
