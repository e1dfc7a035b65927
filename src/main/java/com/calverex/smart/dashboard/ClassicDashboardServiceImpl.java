/*
 * Dashboard service that shows the dashboard card and handles clicks on it, each time through a
 * new DashboardCardClickHelper. Before showing the card, it fetches the family service from
 * MicroContext and picks a status: weather-and-air when the family has a location, otherwise
 * no-location. No state is kept between calls, so onDestroy has nothing to release.
 */
package com.calverex.smart.dashboard;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.dashboard.api.AbsDashboardService;
import com.calverex.smart.dashboard.constant.DashboardStatus;
import com.calverex.smart.dashboard.utils.DashboardCardClickHelper;
import com.calverex.smart.dashboard.utils.FamilyLocationHelperKt;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class ClassicDashboardServiceImpl extends AbsDashboardService {

    private DashboardStatus resolveDashboardStatus(AbsFamilyService absFamilyService) {
        if (FamilyLocationHelperKt.hasLocation(absFamilyService)) {
            return DashboardStatus.WEATHER_AND_AIR;
        }
        return DashboardStatus.NO_LOCATION;
    }

    @Override
    public void onDashboardCardClick(Context context) {
        DashboardCardClickHelper dashboardCardClickHelper = new DashboardCardClickHelper(context);
        dashboardCardClickHelper.handleCardClick();
    }

    @Override
    public void showDashboardCard(Context context) {
        // The cast assumes the service registered under this name is an AbsFamilyService; the same
        // instance is used for the status check and is passed to showCard.
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.getService(AbsFamilyService.class.getName());
        DashboardCardClickHelper dashboardCardClickHelper = new DashboardCardClickHelper(context);
        dashboardCardClickHelper.showCard(absFamilyService, resolveDashboardStatus(absFamilyService));
    }

    @Override
    public void onDestroy() {

    }
}
