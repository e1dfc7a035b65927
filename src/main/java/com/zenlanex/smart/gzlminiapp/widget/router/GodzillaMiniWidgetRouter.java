package com.zenlanex.smart.gzlminiapp.widget.router;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniWidgetService;

/**
 * The mini-widget route: shows the mini app's widget dialog through the widget service, where one
 * is registered.
 */
public class GodzillaMiniWidgetRouter {

    public void routeWidget(Context context, String uri, Bundle params, Integer code) {
        AbsMiniWidgetService service = MicroContext.getService(AbsMiniWidgetService.class.getName());
        if (context == null || params == null || service == null) {
            return;
        }
        service.showWidgetDialog(context, params.getString("miniAppId"), null);
    }
}
