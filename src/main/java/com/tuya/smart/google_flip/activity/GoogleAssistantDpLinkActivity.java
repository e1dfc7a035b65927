/*
 * Screen that starts linking a device with the Google assistant. onCreate reads dp_link, devId and
 * other_link from the launching intent, then sets up the toolbar and views, binds the click
 * handlers and finally creates the GoogleFlipAuthPresenter. The link button opens dp_link in the
 * Google app through the presenter. The more-connect text opens other_link together with devId.
 * onDestroy releases the presenter.
 */
package com.tuya.smart.google_flip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.google_flip.view.IGoogleFlipAuthView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.AppResourceIds;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.smart.google_flip.presenter.GoogleFlipAuthPresenter;

public class GoogleAssistantDpLinkActivity extends BaseActivity implements IGoogleFlipAuthView {
    private TextView moreConnectText;
    private LoadingButton linkButton;

    private GoogleFlipAuthPresenter linkHelper;

    /**
     * Intent extras read in onCreate; an extra that is absent leaves its field null.
     */
    private String dpLink;
    private String devId;
    private String otherLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12025);
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_google_dp_link);
        Intent intent = getIntent();
        dpLink = intent.getStringExtra("dp_link");
        devId = intent.getStringExtra("devId");
        otherLink = intent.getStringExtra("other_link");
        hideTitleBarLine();
        initToolbar();
        setupHomeAsUp();
        // Runs after the extras are read, because the more-connect text depends on devId.
        initViews();
        setupEmpty();
        // Needs the views found by initViews, and it runs before the presenter exists; that works
        // because the handlers read linkHelper only when clicked.
        bindListeners();
        initLinkHelper();
        AppMethodBeat.o(12025);
    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(12026);
        super.initToolbar();
        // The title bar line is hidden here as well as in onCreate before this call.
        hideTitleBarLine();
        AppMethodBeat.o(12026);
    }

    private void setupHomeAsUp() {
        AppMethodBeat.i(12027);
        setDisplayHomeAsUpEnabled();
        AppMethodBeat.o(12027);
    }

    private void initLinkHelper() {
        AppMethodBeat.i(12028);
        linkHelper = new GoogleFlipAuthPresenter(this, this);
        AppMethodBeat.o(12028);
    }

    private void bindListeners() {
        AppMethodBeat.i(12029);
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(12023);
                ViewTrackerAgent.onClick(v);
                // Opens dp_link in the Google app through the presenter.
                linkHelper.openUrlInGoogleApp(dpLink);
                AppMethodBeat.o(12023);
            }
        });

        moreConnectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(12024);
                ViewTrackerAgent.onClick(v);
                // Passes other_link and devId to the presenter's device URL handler.
                linkHelper.openDeviceUrl(otherLink, devId);
                AppMethodBeat.o(12024);
            }
        });
        AppMethodBeat.o(12029);
    }

    private void initViews() {
        AppMethodBeat.i(12030);
        linkButton = findViewById(AppResourceIds.id.btn_link);
        moreConnectText = findViewById(AppResourceIds.id.tv_more_connect);
        // Chooses the generic text when devId is null or empty, and the text that also mentions
        // voice otherwise.
        if (TextUtils.isEmpty(devId)) {
            moreConnectText.setText(getString(AppResourceIds.string.more_connect_type));
        } else {
            moreConnectText.setText(getString(AppResourceIds.string.more_connect_and_voice));
        }
        AppMethodBeat.o(12030);
    }

    private void setupEmpty() {

    }

    @Override
    public String getPageName() {
        // Fixed page name string that identifies this screen.
        return "GoogleAssistantDpLinkActivity";
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(12031);
        super.onDestroy();
        // The presenter is released after the superclass teardown.
        linkHelper.onDestroy();
        AppMethodBeat.o(12031);
    }

    @Override
    public void showAuthError(String res, String code) {

    }

    @Override
    public void onAuthCodeReceived(String msg) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reports the focus change to the method-trace tool after the normal handling.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
