/*
 * Offers a static hook that adds a URL interceptor to the RedirectService found through
 * MicroContext, and a private lifecycle observer. The observer reports each activity's created,
 * started, stopped and destroyed events to ActivityStackUtil. On destroy it also uses reflection
 * to null the LayoutInflater's private factory field.
 */
package com.calverex.smart.wrapper.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.SmartInitializer;
import com.calverex.smart.api.service.RedirectService;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.utils.ActivityStackUtil;

import java.lang.reflect.Field;

public class ThingWrapper {

    public static void registerUrlInterceptor(RedirectService.UrlInterceptor urlInterceptor) {
        // Service debug mode is switched on before the service lookup, and it stays on even if no
        // service is found.
        SmartInitializer.setServiceDebugMode(true);
        RedirectService service = MicroContext.getService(RedirectService.class.getName());
        // With no RedirectService registered, the interceptor is dropped without any error.
        if (service != null) {
            service.addUrlInterceptor(urlInterceptor);
        }
    }

    private static class InnerActivityLifecycleObserver extends LauncherApplicationAgent.AbstractActivityLifecycleCallbacks {

        /**
         * Stays null when the reflective lookup fails, and onActivityDestroyed then skips the
         * clearing step.
         */
        private Field privateFactoryField;

        public InnerActivityLifecycleObserver(){
            try {
                // The field is looked up and made accessible once per observer, so each destroy
                // needs only a set call. Any failure here is swallowed.
                privateFactoryField = LayoutInflater.class.getDeclaredField("mPrivateFactory");
                privateFactoryField.setAccessible(true);
            }catch (Exception e){

            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            ActivityStackUtil.onCreated(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            if (privateFactoryField != null) {
                try {
                    // clear the inflater's private factory, which points back to the destroyed activity
                    LayoutInflater layoutInflater = activity.getLayoutInflater();
                    privateFactoryField.set(layoutInflater, null);
                }catch (Exception e){
                }
            }
            // Stack bookkeeping still runs when the field is null or the reflective clear throws.
            ActivityStackUtil.onDestroyed(activity);

        }

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            ActivityStackUtil.onStarted(activity);
        }


        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            ActivityStackUtil.onStopped(activity);
        }
    }

}
