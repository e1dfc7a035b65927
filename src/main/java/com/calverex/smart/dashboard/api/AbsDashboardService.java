/*
 * Contract for a micro service that shows the dashboard card and reacts to clicks on it.
 */
package com.calverex.smart.dashboard.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDashboardService extends MicroService {
    public abstract void onDashboardCardClick(Context context);
    public abstract void showDashboardCard(Context context);
}
