/*
 * Shows a guide page that is seen before the light scene mini app. The title bar either closes the
 * page or opens the help center. The got button stores the "light_scene_mini_guide" preference
 * that LightSceneApp checks, opens the mini app, and finishes this page. The guide image follows
 * the theme's B1 color, and the status bar color is reapplied on every resume.
 */
package com.tuya.smart.scene.ui.lighting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.scene.ui.lighting.R;
import com.tuya.smart.scene.ui.lighting.view.LightMiniAppTitleBar;
import com.calverex.smart.theme.ThingTheme;

import com.calverex.stencil.utils.ActivityUtils;
import androidx.core.content.ContextCompat;
import com.calverex.stencil.base.activity.BaseActivity;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ColorResources;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.api.router.UrlRouter;

/**
 * @Description: 灯光场景-miniApp入口引导页
 */
public class LightSceneGuideActivity extends BaseActivity {

    public LightMiniAppTitleBar titleBar;
    public ImageView guideImage;
    public TextView gotButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.light_scene_activity_guide);
        initView();
    }

    /**
     * Closing goes through onBackPressed so that the back transition animation also plays.
     */
    private void onCloseClicked(View view) {
        onBackPressed();
    }

    private void onMoreClicked(View view) {
        UrlRouter.open(new UrlBuilder(this, "helpCenter"));
    }

    private void onGotClicked(View view) {
        // The flag is written before the mini app starts, so any later route to the mini app goes
        // straight to it instead of showing this guide.
        PreferencesUtil.set("light_scene_mini_guide", true);
        startActivity(new Intent(this, LightSceneMiniAppActivity.class));
        ActivityUtils.transitionOut(this);
        // Finishing removes the guide from the back stack, so pressing back in the mini app does
        // not return to it.
        finish();
    }

    public final void applyStatusBarColor() {
        int color = ContextCompat.getColor(this, ColorResources.ty_theme_color_b2);
        // The light status bar flag is true exactly when the B2 theme color is not judged dark.
        boolean isLightStatusBar = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.setStatusBarColor(this, color, true, isLightStatusBar);
    }

    public final void initView() {
        titleBar = findViewById(IdResources.tbTitleBar);
        titleBar.setCloseListener(this::onCloseClicked);
        titleBar.setMoreListener(this::onMoreClicked);
        gotButton = findViewById(IdResources.btnGot);
        gotButton.setOnClickListener(this::onGotClicked);
        guideImage = findViewById(IdResources.ivLightGuide);
        // The dark guide image is used only when the theme's B1 color counts as dark; every other
        // theme gets the regular image.
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
            guideImage.setImageResource(R.drawable.light_scene_bg_guide_dark);
        } else {
            guideImage.setImageResource(R.drawable.light_scene_bg_guide);
        }
    }

    @Override
    public String getPageName() {
        return LightSceneGuideActivity.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back transition animation runs after the superclass has handled the back press.
        ActivityUtils.transitionBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is colored on each resume rather than only once in onCreate.
        applyStatusBarColor();
    }
}
