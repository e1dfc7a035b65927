/*
 * Receives link intents, lets a DeepLinkHandler try first and a FallbackLinkHandler second, and
 * finishes if neither accepts the intent. The handler is kept in a field, so onNewIntent reuses
 * whichever handler the last dispatch left there. Resources are read through a context wrapped by
 * DynamicResource.
 */
package com.tuya.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.dynamic.resource.DynamicResource;

import unnamed.AppLinkHandler;
import unnamed.DeepLinkHandler;
import unnamed.FallbackLinkHandler;
import androidx.appcompat.app.AppCompatActivity;
import com.calverex.stencil.utils.PadUtil;
import unnamed.LayoutRes12;

/**
 * Hands an incoming link to the first handler that can process it, otherwise finishes.
 */
public class DeviceAppLinkDispatchActivity extends AppCompatActivity {

    public static final String TAG = DeviceAppLinkDispatchActivity.class.getSimpleName();
    public AppLinkHandler dispatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On every API level except 26 the orientation is fixed: landscape on tablets, portrait
        // otherwise.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(PadUtil.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes12.sharedevice_activity_applink_dispatch_layout);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dispatchIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchIntent(intent);
    }

    public final void dispatchIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        // Created only on the first dispatch. canHandle takes no intent, and a reused handler was
        // built with an earlier intent.
        if (dispatcher == null) {
            dispatcher = new DeepLinkHandler(intent, this);
        }
        if (dispatcher.canHandle()) {
            dispatcher.handle(intent);
            return;
        }
        // Try the fallback handler next
        dispatcher = new FallbackLinkHandler(intent, this);
        if (dispatcher.canHandle()) {
            dispatcher.handle(intent);
            return;
        }
        L.i(TAG," can not handle this deep link, finish.");
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.createLegacyContext(newBase));
    }

    @Override
    public Resources getResources() {
        // Reads resources from the base context set in attachBaseContext, which is the
        // DynamicResource-wrapped one.
        return getBaseContext().getResources();
    }
}
