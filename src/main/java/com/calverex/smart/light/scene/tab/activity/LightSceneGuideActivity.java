/*
 * Shows a one-time guide screen for the light scene mini app, with a title bar whose close button
 * goes back and whose more button opens the help center route. Confirming records a preference
 * flag, starts LightSceneMiniAppActivity with the enter animation and finishes this screen, while
 * closing leaves through onBackPressed with the exit animation.
 */
package com.calverex.smart.light.scene.tab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.tab.util.LightAnimUtil;
import com.calverex.smart.light.scene.tab.view.LightMiniAppTitleBar;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.base.activity.BaseActivity;

public class LightSceneGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layoutRes21);
        initView();
    }

    private void initView() {
        LightMiniAppTitleBar titleBar = findViewById(R.id.viewId51);
        titleBar.setCloseListener(this::onCloseClick);
        titleBar.setMoreListener(this::onHelpClick);

        findViewById(R.id.viewId32).setOnClickListener(this::onGuideConfirmClick);

        // 根据主题切换引导图
        ImageView guild = findViewById(R.id.viewId58);
        // Picks the guide image variant by whether the theme's B1 color counts as dark, so the
        // artwork matches the current background.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
            guild.setImageResource(R.drawable.drawableRes8);
        } else {
            guild.setImageResource(R.drawable.drawableRes7);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, not only at creation, so the status bar follows the theme
        // color again after returning from another screen.
        applyStatusBarColor();
    }

    private void applyStatusBarColor() {
        ThingBarUtils.q(this, ThingTheme.INSTANCE.getB1());
    }

    private void onCloseClick(View v) {
        onBackPressed();
    }

    private void onHelpClick(View v) {
        UrlRouter.execute(new UrlBuilder(this, "helpCenter"));
    }

    private void onGuideConfirmClick(View v) {
        // The flag is written before the next screen starts, so it is stored even if the user
        // never comes back here.
        PreferencesUtil.set("light_scene_mini_guide", true);
        startActivity(new Intent(this, LightSceneMiniAppActivity.class));
        LightAnimUtil.enterAnim(this);
        // Finishing removes the guide from the back stack, so going back from the mini app does
        // not land on it again.
        finish();
    }

    @Override
    protected String getPageName() {
        return "LightSceneGuideActivity";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both the close button and the system back key pass through here, so each way out gets
        // the exit animation.
        LightAnimUtil.exitAnim(this);
    }
}
