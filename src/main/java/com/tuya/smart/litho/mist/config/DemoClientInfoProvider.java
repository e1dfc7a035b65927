/*
 * Supplies client details to the library: an empty version string, a null application context, the
 * loader of this class for any Env, and URL handling through an ACTION_VIEW intent; openPage only
 * reads its route parameters.
 */
package com.tuya.smart.litho.mist.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tuya.smart.litho.mist.api.Config;
import com.tuya.smart.litho.mist.api.Env;

import java.util.Map;

public class DemoClientInfoProvider implements Config.ClientInfoProvider {
    @Override
    public String getClientVersion() {
        return "";
    }

    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public ClassLoader getClassLoader(Env env) {
        // env is ignored, so every environment shares the loader that loaded this class.
        return this.getClass().getClassLoader();
    }

    @Override
    public boolean executeUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // An unhandled URI makes startActivity throw ActivityNotFoundException, which isn't
        // caught, so true is returned only after an activity starts.
        context.startActivity(intent);
        return true;
    }

    @Override
    public void openPage(Context context, String bundle, Map routeParams, Object extras) {
        // Each cast fails if the key holds another type, and "scroll" reads as false if it is
        // absent.
        String host = (String) routeParams.get("name");
        String action = (String) routeParams.get("info");
        boolean b = Boolean.TRUE.equals(routeParams.get("scroll"));
    }
}
