/*
 * Shows a screen with two buttons. One routes to the "complete_user_information" page, and the
 * other hands control to ExperienceExitPresenter through showExperienceExit. In onCreate the
 * activity sets up the toolbar, builds the views, creates the presenter with itself as both
 * context and view, and then tints the exit button background. The presenter calls back through
 * IExperienctExitView to show or hide a loading indicator, and it is released in onDestroy.
 */
package com.tuya.smart.login.base.activity;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.login.R;
import com.tuya.smart.login.base.view.IExperienctExitView;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import com.calverex.smart.login.base.presenter.ExperienceExitPresenter;
import com.calverex.smart.uispecs.component.util.DrawableUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import androidx.core.content.ContextCompat;
import com.calverex.smart.api.router.UrlRouter;
import unnamed.ViewIds4;
import unnamed.LayoutIds2;
import com.calverex.smart.login.base.adapter.DefaultPadStyleAdapter;
import com.calverex.smart.uispecs.component.ProgressUtils;

public class ExperienceExitActivity extends BaseActivity implements IExperienctExitView, View.OnClickListener {
    public Button exitButton;
    public Button perfectInformationButton;
    public ExperienceExitPresenter presenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.personal_activity_experience_exit);
        setupToolbar();
        // initView must run before applyExitButtonBackground, because that method dereferences
        // exitButton, which is only assigned in initView; swapping these calls would throw a
        // NullPointerException.
        initView();
        initPresenter();
        applyExitButtonBackground();
    }

    public final void setupToolbar() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setMenuLine(false);
    }


    public final void initPresenter() {
        presenter = new ExperienceExitPresenter(this, this);
    }


    public final void applyExitButtonBackground() {
        // If the drawable cannot be loaded, getDrawable returns null and the button simply keeps
        // the background from its layout.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.login_bg_button_persist_exit);
        if (drawable != null) {
            Drawable tinted = DrawableUtils.tint(
                    drawable,
                    ThingTheme.INSTANCE.greyColor(ThingTheme.INSTANCE.getB6())
            );
            exitButton.setBackground(tinted);
        }
    }

    /**
     * 初始化控件
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void initView() {
        perfectInformationButton = (Button) findViewById(ViewIds4.btn_perfect_information);
        perfectInformationButton.getPaint().setFakeBoldText(true);
        exitButton = (Button) findViewById(ViewIds4.btn_exit);
        // setStateListAnimator exists only from API 21, so this guard stops older devices from
        // calling it; clearing the animator removes the default press elevation change on both
        // buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            perfectInformationButton.setStateListAnimator(null);
            exitButton.setStateListAnimator(null);
        }
        exitButton.getPaint().setFakeBoldText(true);
        perfectInformationButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the tracker before the id is checked, including clicks that
        // match neither branch.
        ViewTrackerAgent.onClick(v);
        if (v.getId() == ViewIds4.btn_perfect_information) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, "complete_user_information"));
        } else if (v.getId() == ViewIds4.btn_exit) {
            presenter.showExperienceExit();
        }
    }

    /** The guest's device count, shown on the exit button (their devices leave with the account). */
    public void showDeviceCount(Integer count) {
        // A null, zero or negative count leaves the label unchanged. For a label "Exit" and a
        // count of 3 the text becomes "Exit (3)", and a second call appends to the already changed
        // text, giving "Exit (3) (3)".
        if (count != null && count > 0) {
            exitButton.setText(exitButton.getText() + " (" + count + ")");
        }
    }

    @Override
    public void showLoading() {
        ProgressUtils.showLoading(this);
    }

    @Override
    public void hideLoading() {
        ProgressUtils.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps teardown from failing if the activity is destroyed before
        // initPresenter has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return new DefaultPadStyleAdapter();
    }

    @Override
    public String getPageName() {
        return "ExperienceExitActivity";
    }
}
