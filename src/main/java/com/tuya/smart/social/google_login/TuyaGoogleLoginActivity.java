/*
 * Hosts the Google sign-in flow in an activity that hands its lifecycle to the GoogleLoginManager
 * singleton. On create it records the platform key, attaches itself and starts sign-in; results
 * arriving in onActivityResult are forwarded to the manager with this activity; on destroy the
 * manager is released. Resources come from a context wrapped by DynamicResource.
 */
package com.tuya.smart.social.google_login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.tuya.smart.dynamic.resource.DynamicResource;

import unnamed.GoogleLoginManager;

/**
 * Google callback回调
 *
 */
public class TuyaGoogleLoginActivity extends Activity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleLoginManager.getInstance().handleActivityResult(this, requestCode, resultCode, data);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the platform key before the manager is attached and sign-in begins.
        ThingSecurityPreferenceGlobalUtil.set("platform_key", "social_google");
        GoogleLoginManager.getInstance().attach(this);
        GoogleLoginManager.getInstance().startSignIn(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GoogleLoginManager.getInstance().release();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.createLegacyContext(newBase));
    }

    @Override
    public Resources getResources() {
        // Reads resources from the base context, which attachBaseContext set to the
        // DynamicResource wrapper, so every lookup goes through that wrapper.
        return getBaseContext().getResources();
    }
}
