/*
 * Browser screen for device configuration that pairs the inherited web view with a
 * ConfigDeviceWebViewPresenter. The presenter is built in onCreate with this activity as both its
 * arguments, and it can reach the web view through getWebView. It is torn down in onDestroy. Back
 * navigation goes through the web view first, whether it comes from the system key or the toolbar
 * up arrow.
 */
package com.tuya.smart.deviceconfig.result.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.deviceconfig.base.contract.IConfigDeviceWebViewView;
import com.syteno.stencil.base.activity.BrowserActivity;

import unnamed.ConfigDeviceWebViewPresenter;

public class ConfigDeviceWebViewActivity extends BrowserActivity implements IConfigDeviceWebViewView {

    private ConfigDeviceWebViewPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        AppMethodBeat.i(56490);
        super.onCreate(savedInstanceState);
        // The up arrow calls onBackPressed, so it follows the same web-history rule as the system
        // back key.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AppMethodBeat.i(56489);
                ViewTrackerAgent.onClick(view);
                onBackPressed();
                AppMethodBeat.o(56489);
            }
        });
        initPresenter();
        AppMethodBeat.o(56490);
    }

    private void initPresenter()
    {
        AppMethodBeat.i(56491);
        // The presenter is assigned only here, and onDestroy dereferences it, so onCreate must
        // have run first.
        presenter = new ConfigDeviceWebViewPresenter(this, this);
        AppMethodBeat.o(56491);
    }

    @Override
    public void onDestroy()
    {
        AppMethodBeat.i(56492);
        super.onDestroy();
        // The presenter is torn down after the browser's own onDestroy has run.
        presenter.onDestroy();
        AppMethodBeat.o(56492);
    }

    @Override
    public WebView getWebView()
    {
        return webView;
    }

    @Override
    public void onBackPressed()
    {
        AppMethodBeat.i(56493);
        // Only leave the page when the web view has no history to go back to
        if (!webView.handleBackPressed())
        {
            super.onBackPressed();
        }
        AppMethodBeat.o(56493);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
