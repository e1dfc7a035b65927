package com.syteno.stencil.extra;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.router.UrlRouter;

/**
 * Opens the page of a device's shares (route "dev_share_edit"), which reads the device id under
 * "intent_devid"; type says what is shared ("dev" for a device).
 */
public class DevShareEditExtra {

    public static void gotoDevShareEditActivity(Context context, String devId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_devid", devId);
        bundle.putString("intent_type", type);
        UrlRouter.execute(UrlRouter.makeUrl(context, "dev_share_edit").putExtras(bundle));
    }
}
