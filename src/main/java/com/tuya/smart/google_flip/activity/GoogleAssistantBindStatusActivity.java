/*
 * Shows the screen for an already linked Google Assistant connection and routes its actions to
 * GoogleFlipAuthPresenter. onCreate reads the dp_link, devId, other_link and skill extras first,
 * because initView picks its texts from devId and skill. It then finds the views, binds the
 * listeners and creates the presenter. The toolbar's right text opens dp_link in the Google app,
 * the speech example text opens other_link for devId, and the back button leaves the screen. The
 * presenter is created after the listeners are set, which works because they only dereference it
 * when clicked; onDestroy releases it.
 */
package com.tuya.smart.google_flip.activity;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.google_flip.view.IGoogleFlipAuthView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

import androidx.core.graphics.drawable.DrawableCompat;
import com.calverex.stencil.base.activity.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Strings;
import com.calverex.smart.google_flip.presenter.GoogleFlipAuthPresenter;

public class GoogleAssistantBindStatusActivity extends BaseActivity implements IGoogleFlipAuthView {
    public TextView speechExampleView;
    public TextView warnView;
    public LoadingButton backButton;
    public GoogleFlipAuthPresenter presenter;
    public String dpLink;
    public String devId;
    public String otherLink;
    public String skill;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_google_bind_status);

        dpLink =  getIntent().getStringExtra("dp_link");
        devId =  getIntent().getStringExtra("devId");
        otherLink =  getIntent().getStringExtra("other_link");
        skill =  getIntent().getStringExtra("skill");

        hideTitleBarLine();
        initToolbar();
        initHomeAsUp();
        // initView must run before bindClickListeners and tintBackButton, because both use the
        // button and text fields it assigns.
        initView();
        bindClickListeners();
        initPresenter();

        tintBackButton();

    }

    public final void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });

        speechExampleView.setOnClickListener(new View.OnClickListener() {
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

    public final void tintBackButton(){
        Drawable normalDrawable = ContextCompat.getDrawable(this, com.calverex.test.service.google_flip.R.drawable.google_back_button);

        ThingTheme theme = ThingTheme.INSTANCE;
        // The tint is the theme's grey derived from its B6 color, applied as one color for every
        // state.
        ColorStateList color = ColorStateList.valueOf( theme.greyColor(theme.getB6()));
        Drawable drawable = tintDrawable(normalDrawable, color);

        backButton.setBackground(drawable);
    }
    public final Drawable tintDrawable(Drawable drawable, ColorStateList color) {
        // wrap gives a tintable drawable and mutate gives it its own state, so the tint does not
        // spread to other users of the same drawable resource.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(drawable, color);
        // SRC_IN keeps the drawable's shape (its alpha) and fills it with the tint color.
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public final void initPresenter(){
        presenter = new GoogleFlipAuthPresenter(this, this);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayRightBlackText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.openUrlInGoogleApp(dpLink);
            }
        }).setText(getString(Strings.alexa_relink));
    }

    public final void initView() {
        backButton = findViewById(Ids.btn_back);
        speechExampleView = findViewById(Ids.tv_speech_exm);
        warnView = findViewById(Ids.tv_warn);

        // TextUtils.isEmpty is true for both null and "", so a missing devId selects the
        // connection-types text and any device ID selects the connection-and-voice text.
        if (TextUtils.isEmpty(devId)){
            speechExampleView.setText(getString(Strings.more_connect_type));
        }else {
            speechExampleView.setText(getString(Strings.more_connect_and_voice));
        }

        // The skill extra fills the template's format placeholder.
        String textContent = String.format( getString(Strings.ty_google_flip_how_to_remove_link_with_auth_manager), skill);
        warnView.setText(textContent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is assigned in onCreate, so it is set by the time onDestroy runs.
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
        return null;
    }
}
