/*
 * Lets JavaScript open a native country list screen and receive the chosen phone code and country
 * name through a callback. show runs its work on the UI queue thread, registers one activity
 * result listener on first use, stores the callback in a shared field and launches the screen for
 * a result through UrlRouter. The listener takes the stored callback and clears it, so each show
 * gets at most one reply. Calling show again before a result arrives replaces the earlier
 * callback, which is then never invoked.
 */
package com.tuya.smart.rnplugin.tyrctcountryselectmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import com.calverex.smart.api.router.UrlRouter;

/**
 * 国家代码选择页面
 *
 */
public class TYRCTCountrySelectManager extends ReactContextBaseJavaModule implements ITYRCTCountrySelectManagerSpec {


    /**
     * Callback awaiting the country result; null when nothing is pending. Set in show and cleared
     * when a result with the matching request code arrives.
     */
    private Callback mCountryCodeCallback;

    /**
     * Never reset, so at most one listener is added per module instance. It is read and written
     * only inside the UI queue runnable.
     */
    private boolean mListenerAdded;

    public TYRCTCountrySelectManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTCountrySelectManager";
    }

    @ReactMethod
    public void show(final Callback callback) {
        // With no Activity there is nothing to launch from, so the call returns and the callback
        // is never invoked.
        if (getReactApplicationContext() == null || getCurrentActivity() == null) {
            return;
        }
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {

                // The listener is registered only on the first call, so repeated calls do not
                // stack listeners.
                if (!mListenerAdded) {
                    mListenerAdded = true;
                    ActivityEventListener activityEventListener = new ActivityEventListener() {
                        @Override
                        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                            // 1036 must match the request code passed to navigate below; any other
                            // result for it, including cancel, invokes the callback with no arguments.
                            if (requestCode != 1036 || mCountryCodeCallback == null) {
                                return;
                            }
                            // The callback is taken out of the field before it is invoked, so a
                            // later result with the same request code finds null and returns
                            // early.
                            Callback callback = mCountryCodeCallback;
                            mCountryCodeCallback = null;
                            if (resultCode == Activity.RESULT_OK) {
                                WritableMap result = Arguments.createMap();
                                result.putString("code", data.getStringExtra("PHONE_CODE"));
                                result.putString("name", data.getStringExtra("COUNTRY_NAME"));
                                // Every activity result reaches this listener; only the country
                                // result invokes the stored callback, and only once.
                                callback.invoke(result);
                            } else {
                                callback.invoke();
                            }
                        }

                        @Override
                        public void onNewIntent(Intent intent) {

                        }
                    };
                    getReactApplicationContext().addActivityEventListener(activityEventListener);
                }
                mCountryCodeCallback = callback;
                // The empty Bundle passes no arguments to the screen. The request code must stay
                // equal to the one checked in onActivityResult.
                UrlRouter.executeForResult(getCurrentActivity(), "syteno://country_list", new Bundle(), 1036);
            }
        });
    }

}
