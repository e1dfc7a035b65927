package com.calverex.smart.plugin.tunivirtualexperiencemanager;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.RouterInterceptor;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor;
import com.tuya.smart.panel.base.activity.PanelMoreActivity;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;

/**
 * The module table's interceptor of the panel "more" routes (panelMore, panelMoreNew,
 * device_detail, and panelAction's gotoPanelMore): from a screen, it opens the device's or the
 * group's more page with the route's extras and ends the route there. Other routes and actions go
 * on unchanged.
 */
@ThingRouteInterceptor
public class PanelMoreInterceptor implements RouterInterceptor {

    private static final String TAG = "PanelMoreInterceptor";

    @Override
    public UrlBuilder intercept(UrlBuilder urlBuilder) {
        if (urlBuilder == null || !(urlBuilder.context instanceof Activity) || !opensMorePage(urlBuilder)) {
            return urlBuilder;
        }
        Bundle extras = urlBuilder.params;
        PanelMoreActivity.openPanelMore((Activity) urlBuilder.context,
                extras.getInt(PanelMorePresenter.EXTRA_PANEL_MORE_TYPE),
                extras.getString(PanelMorePresenter.EXTRA_PANEL_DEV_ID),
                extras.getString(PanelMorePresenter.EXTRA_PANEL_NAME),
                extras.getLong(PanelMorePresenter.EXTRA_PANEL_GROUP_ID, -1L));
        L.i(TAG, "opened the more page for " + urlBuilder.target);
        // the page is open: an empty target ends the route
        UrlBuilder done = new UrlBuilder(urlBuilder.context, "");
        done.target = "";
        return done;
    }

    private static boolean opensMorePage(UrlBuilder urlBuilder) {
        switch (urlBuilder.target == null ? "" : urlBuilder.target) {
            case "panelMore":
            case "panelMoreNew":
            case "device_detail":
                return true;
            case "panelAction":
                return "gotoPanelMore".equals(urlBuilder.params.getString("action"));
            default:
                return false;
        }
    }
}
