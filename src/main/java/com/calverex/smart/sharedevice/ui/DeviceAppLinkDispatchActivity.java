/*
 * Entry point for incoming deep links. Each intent, from onCreate or onNewIntent, is offered to an
 * app-link flow and then to an invitation flow, and the first flow whose canHandle is true handles
 * it. If neither accepts it, or the intent is null, the activity finishes.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.applink.AbsIntentFlow;
import com.calverex.smart.sharedevice.applink.AppLinkLogicFlow;
import com.calverex.smart.sharedevice.applink.DeviceInvitationLogicFlow;
import com.calverex.stencil.utils.PadUtil;

public class DeviceAppLinkDispatchActivity extends AppCompatActivity {
    private static final String logTag = "DeviceAppLinkDispatchActivity";

    private AbsIntentFlow currentFlow;

    private void dispatchIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }
        // The app-link flow is built only when no flow exists. On a later intent, the flow kept
        // from before is asked first: it was built with the earlier intent, but handle receives
        // the new one.
        if (currentFlow == null) {
            currentFlow = new AppLinkLogicFlow(intent, this);
        }
        if (currentFlow.canHandle()) {
            currentFlow.handle(intent);
            return;
        }
        String logTag = DeviceAppLinkDispatchActivity.logTag;
        currentFlow = new DeviceInvitationLogicFlow(intent, this);
        if (currentFlow.canHandle()) {
            this.currentFlow.handle(intent);
            return;
        }
        L.i(logTag, " can not handle this deep link, finish.");
        finish();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Resources are read from this wrapped base context, because getResources below goes to
        // the base context.
        super.attachBaseContext(DynamicResource.wrapContext(base));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is set before super.onCreate on every SDK level except O: 0 (landscape) on
        // pads and 1 (portrait) elsewhere.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(PadUtil.isPad() ? 0 : 1);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        dispatchIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dispatchIntent(intent);
    }
}
