/*
 * Screen that hosts a TVSWebView for authorizing a QQ Music account on a speaker device. onCreate
 * sets up the toolbar and reads the device dsn from the launching intent. It then configures the
 * web controller with a TVS speaker device, registers a CP auth listener and loads the QQ Music CP
 * auth URL. Outcomes go back to QQMusicAuthManager: the up button reports a cancel, and a
 * confirmed auth reports success. A confirmed unbind reports the unbind and closes the screen.
 */
package com.tuya.smart.rnplugin.tyrctspeakermanager.sdk;

import android.os.Bundle;
import android.view.View;

import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.TVSWebController;
import com.tencent.ai.tvs.web.TVSWebView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.bean.CPAuthResultBean;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.CPAuthResultListener;
import unnamed.QQMusicAuthManager;
import unnamed.R;
import unnamed.TVSAuthUrlHelper;

public class TVSWebAuthActivity extends BaseActivity {

    TVSWebController webController;
    /**
     * Replaced by the intent's "dsn" extra, which gives null when the extra is absent.
     * createDevice reads it, so it must be set before initWebController runs.
     */
    String deviceDsn = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(7553);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tvsweb);
        initToolbar();
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(7550);
                ViewTrackerAgent.onClick(v);
                // The cancel is reported before the screen is left, so a pending login is answered
                // even though no auth result arrives.
                QQMusicAuthManager.notifyAuthResult(false, QQMusicAuthManager.authCancelResult());
                onBackPressed();
                AppMethodBeat.o(7550);
            }
        });
        TVSWebView tvsWebView = findViewById(R.id.tvsWebView);
        // This must stay before initWebController, because the device built there copies
        // deviceDsn.
        deviceDsn = getIntent().getStringExtra("dsn");
        initTitle();
        initWebController(tvsWebView);
        // If the web view has no controller, no listener is registered and no URL is loaded.
        if (webController != null) {
            webController.a(new CPAuthResultListener() {
                @Override
                public void onCpAuthResult(boolean success, CPAuthResultBean resultBean) {
                    AppMethodBeat.i(7551);
                    // The auth is reported only when the result bean confirms it; otherwise
                    // nothing is sent, and the screen stays open either way.
                    if (null != resultBean && resultBean.isCpAuthSuccess()) {
                        QQMusicAuthManager.notifyAuthResult(success, QQMusicAuthManager.authSuccessResult());
                    }
                    AppMethodBeat.o(7551);
                }

                @Override
                public void onCpUnbindResult(boolean success, CPAuthResultBean resultBean) {
                    AppMethodBeat.i(7552);

                    if (null != resultBean && resultBean.isCpUnbindSuccess()) {
                        QQMusicAuthManager.notifyUnbindResult(success, QQMusicAuthManager.unbindSuccessResult());
                        // Only a confirmed unbind closes the screen; a successful auth leaves it
                        // open.
                        finish();
                    }
                    AppMethodBeat.o(7552);
                }
            });
            webController.b(TVSAuthUrlHelper.getCpAuthUrl(ThirdPartyCp.QQ_MUSIC));
        }

        AppMethodBeat.o(7553);
    }

    private void initTitle(){
        AppMethodBeat.i(7554);
        initToolbar();
        setTitle(R.string.qq_music_login);
        AppMethodBeat.o(7554);
    }

    private void initWebController(TVSWebView tvsWebView) {
        AppMethodBeat.i(7555);
        this.webController = tvsWebView.getController();
        if (webController != null) {
            webController.a(false);
            TVSDevice device = createDevice();
            // The bind type must be set before the device is handed to the controller in the next
            // call.
            device.bindType = TVSDeviceBindType.TVS_SPEAKER;
            webController.a(device);
        }
        AppMethodBeat.o(7555);
    }

    private TVSDevice createDevice() {
        AppMethodBeat.i(7556);
        TVSDevice device = new TVSDevice();
        device.productID = "YOUR_TVS_APP_KEY:YOUR_TVS_ACCESS_TOKEN";
        device.dsn = deviceDsn;
        AppMethodBeat.o(7556);
        return device;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // super runs first, and the focus change is then passed to the method trace tool.
        AppMethodBeat.at(this, hasFocus);
    }
}
