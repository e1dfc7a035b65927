/*
 * Routes ad navigation: route opens any comma-separated pre-URLs from the bundle through posted
 * handler messages, then opens the target URL once the calling thread's message queue goes idle.
 * When both run on one looper, the pre-URLs are therefore handled first.
 */
package com.calverex.smart.advertisement.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter
public class AdRoute extends ModuleApp {
    /**
     * Bound to the looper of the thread that constructs this object, so the pre-URL routes run on
     * that thread.
     */
    @SuppressLint("all")
    private final Handler handler = new Handler(Looper.myLooper());

    private static void routeWithBuilder(Context context, String url) {
        UrlRouter.execute(new UrlBuilder(context,url));
    }

    /**
     * Returning false tells the message queue to drop this idle handler after one run, so the
     * target opens only once.
     */
    private static boolean routeOnIdle(Context context, String url) {
        UrlRouter.open(context,url);

        return false;
    }

    /**
     * Opens the url, replacing the "undefined" scheme with the router's scheme.
     *
     * @param context
     * @param url
     */
    public static void openUrl(Context context,String url){
        // A null context or a null or empty url does nothing.
        if (context != null && !TextUtils.isEmpty(url)) {
            UrlRouter.open(context,url.replace("undefined://", UrlRouter.f() + "://"));
        }
    }


    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String preUrl = bundle.getString("preURL");
        String targetUrl = bundle.getString("url");

        if(TextUtils.isEmpty(preUrl)) {
            /*preUrl is empty*/
            UrlRouter.open(context,targetUrl);
        }else {
            /*route pre url */
            String[] preUrlArray = preUrl.split(",");
            for (String subUrl:preUrlArray){
                handler.post(()->{
                    routeWithBuilder(context,subUrl);
                });
            }

            Looper.myQueue().addIdleHandler(()-> routeOnIdle(context,targetUrl));
        }
    }
}
