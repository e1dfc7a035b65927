package com.syteno.stencil.extra;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Opens the add-feedback screen (route "add_feedback") about one device: the device id goes as the
 * feedback's hdId, and from tells the screen where it was opened from.
 */
public class AddFeedbackExtra {

    public static void gotFeedbackActivity(Context context, String devId, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(com.tuya.smart.personal.base.bean.AddFeedbackExtra.EXTRA_HDID, devId);
        bundle.putString(com.tuya.smart.personal.base.bean.AddFeedbackExtra.EXTRA_FROM, from);
        UrlRouter.execute(UrlRouter.makeUrl(context, "add_feedback").putExtras(bundle));
    }
}
