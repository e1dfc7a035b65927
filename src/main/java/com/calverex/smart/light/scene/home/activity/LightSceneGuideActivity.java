/*
 * Shows an introduction screen in front of the light scene mini app. The title bar either closes
 * the page or opens the help center. The start button records that the guide was seen, opens
 * LightSceneMiniAppActivity and finishes this page. The guide image is picked from two drawables
 * by whether the theme's B1 color is dark, and the status bar is recolored on every resume.
 */
package com.calverex.smart.light.scene.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.light.scene.home.R;
import com.calverex.smart.light.scene.home.util.LightAnimUtil;
import com.tuya.smart.scene.ui.lighting.view.LightMiniAppTitleBar;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;

public class LightSceneGuideActivity extends BaseActivity {

    private ImageView guideImage;
    private LightMiniAppTitleBar titleBar;
    private TextView startButton;

    @Override
    protected String getPageName() {
        return "LightSceneGuideActivity";
    }

    private void updateStatusBar() {
        int color = ContextCompat.getColor(this, R.color.a);
        // The flag handed to setStatusBarColor is the negation of isDarkColor for the same color
        // used to tint the bar.
        boolean dark = !ThingTheme.INSTANCE.isDarkColor(color);
        CommonUtil.setStatusBarColor(this, color, true, dark);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the close animation applies to a page that has
        // already begun finishing.
        LightAnimUtil.applyCloseAnim(this);
    }

    private void onHelpClicked(View v) {
        UrlRouter.execute(new UrlBuilder(this, "helpCenter"));
    }

    private void onCloseClicked(View v) {
        onBackPressed();
    }


    private void onStartClicked(View v) {
        // Written before the next screen starts, so LightSceneHomeApp.route sends later launches
        // straight to the mini app.
        PreferencesUtil.set("light_scene_mini_guide", true);

        startActivity(new Intent(this, LightSceneMiniAppActivity.class));
        LightAnimUtil.applyOpenAnim(this);
        // Finishing removes the guide from the back stack, so Back from the mini app does not
        // return to it.
        finish();
    }


    private void initView() {
        titleBar = findViewById(R.id.y);
        titleBar.setCloseListener(v -> onCloseClicked(v));
        titleBar.setMoreListener(v -> onHelpClicked(v));

        startButton = findViewById(R.id.b);
        startButton.setOnClickListener(v -> onStartClicked(v));

        guideImage = findViewById(R.id.j);
        if (ThingTheme.INSTANCE.isDarkColor(ThingTheme.INSTANCE.getB1())) {
            guideImage.setImageResource(R.drawable.b);
        } else {
            guideImage.setImageResource(R.drawable.a);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);

        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate, so the color is reapplied whenever the page comes
        // back to the foreground.
        updateStatusBar();
    }
}
