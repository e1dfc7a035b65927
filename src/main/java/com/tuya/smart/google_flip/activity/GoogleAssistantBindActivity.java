/*
 * Screen for linking a device to the Google assistant. onCreate reads dp_link, devId, other_link
 * and skill from the launching intent. It then sets up the toolbar, views and listeners, and
 * finally creates the GoogleFlipAuthPresenter that performs the link actions. The toolbar's right
 * text button opens dp_link, the speech example text opens other_link for the device, and the back
 * button leaves the screen. onDestroy releases the presenter.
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

public class GoogleAssistantBindActivity extends BaseActivity implements IGoogleFlipAuthView {
    private LoadingButton backButton;
    private TextView warnText;
    private TextView speechExampleText;

    /**
     * Filled from intent extras in onCreate; an extra that is absent leaves its field null.
     */
    private String devId;
    private String dpLink;
    private String otherLink;
    private String skill;

    private GoogleFlipAuthPresenter linkHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(12016);
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_google_bind);
        Intent intent = getIntent();
        dpLink = intent.getStringExtra("dp_link");
        devId = intent.getStringExtra("devId");
        otherLink = intent.getStringExtra("other_link");
        skill = intent.getStringExtra("skill");

        hideTitleBarLine();
        initToolbar();
        setupHomeAsUp();
        // Must run after the extras are read, because it chooses text by devId and formats the
        // warning with skill.
        initViews();
        // Needs the views that initViews found.
        bindListeners();
        // The click handlers read linkHelper only when clicked, so creating it last still works.
        initLinkHelper();
        AppMethodBeat.o(12016);
    }

    private void initLinkHelper() {
        AppMethodBeat.i(12017);
        linkHelper = new GoogleFlipAuthPresenter(this, this);
        AppMethodBeat.o(12017);
    }

    @Override
    public void initToolbar() {
        AppMethodBeat.i(12018);
        super.initToolbar();
        // Adds the right-hand toolbar text, labelled from alexa_relink; a tap opens dp_link
        // through the presenter.
        setDisplayRightBlackText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(12013);
                ViewTrackerAgent.onClick(v);
                linkHelper.openUrlInGoogleApp(dpLink);
                AppMethodBeat.o(12013);
            }
        }).setText(getString(AppResourceIds.string.alexa_relink));
        AppMethodBeat.o(12018);
    }

    private void setupHomeAsUp() {
        AppMethodBeat.i(12019);
        setDisplayHomeAsUpEnabled();
        AppMethodBeat.o(12019);
    }

    private void initViews() {
        AppMethodBeat.i(12020);
        backButton = findViewById(AppResourceIds.id.btn_back);
        speechExampleText = findViewById(AppResourceIds.id.tv_speech_exm);
        warnText = findViewById(AppResourceIds.id.tv_warn);
        // The text resource depends on whether devId is null or empty.
        if (TextUtils.isEmpty(devId)) {
            speechExampleText.setText(getString(AppResourceIds.string.more_connect_type));
        } else {
            speechExampleText.setText(getString(AppResourceIds.string.more_connect_and_voice));
        }
        // skill is substituted into the google_flip_how_to_remove_link format string.
        String warnContent = String.format(getString(AppResourceIds.string.google_flip_how_to_remove_link), skill);
        warnText.setText(warnContent);
        AppMethodBeat.o(12020);
    }

    private void bindListeners() {
        AppMethodBeat.i(12021);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(12014);
                ViewTrackerAgent.onClick(v);
                onBackPressed();
                AppMethodBeat.o(12014);
            }
        });
        speechExampleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(12015);
                ViewTrackerAgent.onClick(v);
                // Passes both other_link and devId, so the presenter receives the device id as
                // well as the URL.
                linkHelper.openDeviceUrl(otherLink, devId);
                AppMethodBeat.o(12015);
            }
        });
        AppMethodBeat.o(12021);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(12022);
        super.onDestroy();
        // The presenter is released after the superclass teardown.
        linkHelper.onDestroy();
        AppMethodBeat.o(12022);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void showAuthError(String res, String code) {

    }

    @Override
    public void onAuthCodeReceived(String msg) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the method-trace tool after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
