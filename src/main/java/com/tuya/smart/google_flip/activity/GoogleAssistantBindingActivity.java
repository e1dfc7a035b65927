/*
 * Shows the start screen for linking Google Assistant and routes its two actions to
 * GoogleFlipAuthPresenter. onCreate reads the dp_link, devId and other_link extras before
 * initView, which chooses the secondary text from devId. The link button opens dp_link in the
 * Google app, and the secondary text opens other_link for devId. The Google Assistant icon depends
 * on whether the theme's B6 color is dark. The presenter is created after the listeners exist,
 * since it is only needed at click time, and it is released in onDestroy.
 */
package com.tuya.smart.google_flip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.google_flip.view.IGoogleFlipAuthView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Strings;
import com.calverex.smart.google_flip.presenter.GoogleFlipAuthPresenter;

public class GoogleAssistantBindingActivity extends BaseActivity implements IGoogleFlipAuthView {
    public TextView moreConnectView;
    public LoadingButton linkButton;
    public GoogleFlipAuthPresenter presenter;
    public String dpLink;
    public String devId;
    public String otherLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_google_bind);

        dpLink =  getIntent().getStringExtra("dp_link");
        devId =  getIntent().getStringExtra("devId");
        otherLink =  getIntent().getStringExtra("other_link");

        hideTitleBarLine();
        initToolbar();
        initHomeAsUp();
        initView();
        initData();
        bindClickListeners();
        initPresenter();

    }

    public final void initData() {
    }

    /**
     * The listeners only read presenter when clicked, so binding them before initPresenter works.
     */
    public final void bindClickListeners() {
        linkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openUrlInGoogleApp(dpLink);
            }
        });

        moreConnectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openDeviceUrl(otherLink, devId);
            }
        });
    }

    public final void initHomeAsUp() {
        setDisplayHomeAsUpEnabled();
    }


    public final void initPresenter(){
        presenter = new GoogleFlipAuthPresenter(this, this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        hideTitleBarLine();
    }

    public final void initView() {
        linkButton = findViewById(Ids.btn_link);
        moreConnectView = findViewById(Ids.tv_more_connect);

        // isEmpty is true for null or "", so a missing devId shows the connection-types text
        // instead of the connection-and-voice text.
        if (TextUtils.isEmpty(devId)){
            moreConnectView.setText(getString(Strings.more_connect_type));
        }else {
            moreConnectView.setText(getString(Strings.more_connect_and_voice));
        }

        ImageView iconGoogle = findViewById(Ids.iv_icon_google);

        ThingTheme theme = ThingTheme.INSTANCE;
        // A dark B6 theme color selects the dark icon drawable; any other color selects the
        // regular one.
        if (theme.isDarkColor(theme.getB6())){
            iconGoogle.setImageResource(com.calverex.test.service.google_flip.R.drawable.google_assistant_dark);
        }else {
            iconGoogle.setImageResource(com.calverex.test.service.google_flip.R.drawable.google_assistant);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initPresenter runs in onCreate, so presenter is set here.
        presenter.onDestroy();
    }

    @Override
    public void onAuthCodeReceived(String code) {

    }

    @Override
    public void showAuthError(String errorResponse, String messageToUser) {

    }

    @Override
    public String getPageName() {
        // The page name is the class's simple name, given as a literal string.
        return "GoogleAssistantBindingActivity";
    }

}
