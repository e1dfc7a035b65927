/*
 * Registers the activities of this module under route path keys and opens the matching one when
 * the router calls route. A path not in the map does nothing.
 */
package com.tuya.smart.multilingual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.multilingual.activity.ChageTermsActivity;
import com.tuya.smart.multilingual.activity.LanguageDebugActivity;
import com.tuya.smart.multilingual.activity.SpecificLangChangeActivity;

import java.util.HashMap;
import java.util.Map;

import com.calverex.smart.api.module.ModuleApp;

public class MultilingualApp extends ModuleApp {

    /**
     * This map is static and mutable, so it is shared by every instance and filled once when the
     * class loads.
     */
    public static Map<String, Class> routes = new HashMap<>();

    static {
        routes.put("multilingual_debug", LanguageDebugActivity.class);
        routes.put("lang_update_resource", ChageTermsActivity.class);
        routes.put("specific_lang_resource", SpecificLangChangeActivity.class);
    }


    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        Class cls = routes.get(path);
        if (cls != null) {
            Intent intent = new Intent(context, cls);
            intent.putExtras(bundle);
            // A result is requested only when there is a positive request code and an Activity to
            // receive it; otherwise the activity is started plainly.
            if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }
}
