/*
 * Shows a row of image buttons that pick which light property a scene edit works on (brightness,
 * temperature, colour, scene, music, value-added scene), plus a back button. Each button's private
 * click handler forwards to one optional listener, and so do the base panel's show and hide hooks.
 * Button visibility is decided in three steps. `initView` hides scene, music and value-added
 * scene. `updateModes` sets each button from a mode list and hides music and value-added scene
 * again. `setHighPower` can then reveal those two. So `setSceneSupport` must run before
 * `updateModes`, and `setHighPower` after it, for their effects to last.
 */
package com.calverex.smart.light.scene.plug.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.light.android.scene.bean.ThingLightHighPowerBean;
import com.calverex.light.android.scene.enums.ThingLightSceneVasCode;
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.light.scene.plug.R;

import java.util.List;

/**
 * @description 场景编辑界面功能选择面板
 */
public class LightEditModePanel extends LightCommonPanel {

    /**
     * One callback per button and per panel visibility change; the panel calls each one only after
     * checking that a listener has been set.
     */
    public interface OnLightFunctionPanelListener {
        void onPanelHidden();
        void onPanelShown();
        void onBackClick();
        void onBrightClick();
        void onTempClick();
        void onColourClick();
        void onSceneClick();
        void onMusicClick();
        void onSceneVasClick();
    }

    private ImageView brightButton;
    private ImageView tempButton;
    private ImageView colourButton;
    private ImageView sceneButton;
    private ImageView musicButton;
    private ImageView sceneVasButton;

    private OnLightFunctionPanelListener listener;
    /**
     * Starts false, so `updateModes` keeps the scene button hidden until `setSceneSupport(true)`
     * has been called before it.
     */
    private boolean sceneSupported = false;

    public LightEditModePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // region ClickEvents

    private void onBackClick(View v) {
        // A click that arrives before `setOnLightFunctionPanelListener` is called is dropped
        // without effect.
        if (this.listener != null) {
            this.listener.onBackClick();
        }
    }

    private void onBrightClick(View v) {
        if (this.listener != null) {
            this.listener.onBrightClick();
        }
    }

    private void onTempClick(View v) {
        if (this.listener != null) {
            this.listener.onTempClick();
        }
    }

    private void onColourClick(View v) {
        if (this.listener != null) {
            this.listener.onColourClick();
        }
    }

    private void onSceneClick(View v) {
        if (this.listener != null) {
            this.listener.onSceneClick();
        }
    }

    private void onMusicClick(View v) {
        if (this.listener != null) {
            this.listener.onMusicClick();
        }
    }

    private void onSceneVasClick(View v) {
        if (this.listener != null) {
            this.listener.onSceneVasClick();
        }
    }

    // endregion

    @Override
    void onPanelHidden() {
        // Hook called by the base panel; it is passed on so the owner can react to the panel
        // closing.
        if (this.listener != null) {
            this.listener.onPanelHidden();
        }
    }

    @Override
    void onPanelShown() {
        if (this.listener != null) {
            this.listener.onPanelShown();
        }
    }

    void initView(Context context) {
        // Inflating with this view as the root puts the buttons inside the panel itself, which the
        // `findViewById` calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.E, this);

        ImageView backButton = this.findViewById(R.id.o0);
        this.brightButton = this.findViewById(R.id.k0);
        this.tempButton = this.findViewById(R.id.q0);
        this.colourButton = this.findViewById(R.id.l0);
        this.sceneButton = this.findViewById(R.id.p0);
        this.musicButton = this.findViewById(R.id.n0);
        this.sceneVasButton = this.findViewById(R.id.m0);

        backButton.setOnClickListener(this::onBackClick);
        this.brightButton.setOnClickListener(this::onBrightClick);
        this.tempButton.setOnClickListener(this::onTempClick);
        this.colourButton.setOnClickListener(this::onColourClick);
        this.sceneButton.setOnClickListener(this::onSceneClick);
        this.musicButton.setOnClickListener(this::onMusicClick);
        this.sceneVasButton.setOnClickListener(this::onSceneVasClick);

        // 默认先隐藏，之后按能力再显示
        this.sceneButton.setVisibility(View.GONE);
        this.musicButton.setVisibility(View.GONE);
        this.sceneVasButton.setVisibility(View.GONE);
    }

    /**
     * Can only make buttons visible, never hide them, so an empty list changes nothing and a null
     * list throws at the loop. An entry whose ability code equals SCENE and has VAS enabled shows
     * the value-added scene button.
     */
    public void setHighPower(List<ThingLightHighPowerBean> highPowerList) {
        for (ThingLightHighPowerBean power : highPowerList) {
            if (ThingLightSceneVasCode.SCENE.getValue().equals(power.getAbilityCode())) {
                if (power.isVasEnabled()) {
                    this.sceneVasButton.setVisibility(View.VISIBLE);
                }
            }

            if (ThingLightSceneVasCode.MUSIC.getValue().equals(power.getAbilityCode())) {
                // Music needs two things: VAS enabled on the entry and the boolean resource
                // `R.bool.a` set to true. If either is false, the button keeps its current
                // visibility.
                if (power.isVasEnabled() && getContext().getResources().getBoolean(R.bool.a)) {
                    this.musicButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setOnLightFunctionPanelListener(OnLightFunctionPanelListener listener) {
        this.listener = listener;
    }

    public void setSceneSupport(boolean support) {
        this.sceneSupported = support;
    }


    /**
     * Example: modes `[BRIGHT, SCENE]` with scene support off leaves only the brightness button
     * visible. The `brightness` argument is not read.
     */
    public void updateModes(List<LightSceneEditMode> modes, int brightness) {
        this.brightButton.setVisibility(modes.contains(LightSceneEditMode.BRIGHT) ? View.VISIBLE : View.GONE);
        this.tempButton.setVisibility(modes.contains(LightSceneEditMode.TEMP) ? View.VISIBLE : View.GONE);
        this.colourButton.setVisibility(modes.contains(LightSceneEditMode.COLOUR) ? View.VISIBLE : View.GONE);
        this.sceneButton.setVisibility(modes.contains(LightSceneEditMode.SCENE) ? View.VISIBLE : View.GONE);

        // 不支持场景时强制隐藏场景按钮
        if (!this.sceneSupported && this.sceneButton.getVisibility() == View.VISIBLE) {
            this.sceneButton.setVisibility(View.GONE);
        }

        // These two are hidden on every call, so a `setHighPower` call made before this one is
        // undone and must be repeated.
        this.musicButton.setVisibility(View.GONE);
        this.sceneVasButton.setVisibility(View.GONE);
    }
}
