/*
 * A RelativeLayout top bar for full-screen mode that wraps one inflated toolbar layout. Callers
 * reach its children by id, enable or dim the mute and clarity buttons, swap the mute button for a
 * loading view, and slide the bar vertically. Every helper looks up its child again on each call,
 * so all of them depend on the layout added in init.
 */
package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.calverex.smart.ipc.camera.ui.R;

public class CameraFullToolBar extends RelativeLayout {
    private View mToobarView;

    public CameraFullToolBar(Context context) {
        super(context);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The toolbar is inflated with a null parent and then added, so its XML root size is
        // dropped and RelativeLayout's default wrap-content params are used.
        mToobarView = mInflater.inflate(R.layout.l2, null);
        addView(mToobarView);
    }

    public View getChildView(int viewId) {
        return mToobarView.findViewById(viewId);
    }

    /**
     * The lookup result is used directly, so an id that is not in the toolbar throws.
     */
    public void childViewVisibility(int viewId, int visibility) {
        mToobarView.findViewById(viewId).setVisibility(visibility);
    }

    public void controlMuteState(boolean isEnable) {
        // Disabled means the button is both unclickable and drawn at alpha 0.5.
        mToobarView.findViewById(R.id.m0).setEnabled(isEnable);
        mToobarView.findViewById(R.id.m0).setAlpha(isEnable ? 1.0f : 0.5f);

    }

    public void controlClarityState(boolean isEnable) {
        mToobarView.findViewById(R.id.l0).setEnabled(isEnable);
        mToobarView.findViewById(R.id.l0).setAlpha(isEnable ? 1.0f : 0.5f);
    }

    /**
     * Applies the same state to the mute and clarity buttons together.
     */
    public void otherControllerEnableState(boolean isEnable) {
        controlMuteState(isEnable);
        controlClarityState(isEnable);
    }

    /**
     * Makes the bar visible as the animation starts and moves TranslationY from -46 to 0.
     */
    public void translateOut() {
        MatrixTranslateUtils translateUtils = new MatrixTranslateUtils();
        translateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd() {

            }

        }, "TranslationY", -46.0f, 0.0f);
    }

    /**
     * Reverse slide from 0 to -46; the bar is set to GONE only after the animation ends.
     */
    public void translateIn() {
        MatrixTranslateUtils translateUtils = new MatrixTranslateUtils();
        translateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                setVisibility(View.GONE);
            }

        }, "TranslationY", 0.0f, -46.0f);
    }

    /**
     * Exactly one of the mute button and J7 is visible: passing true shows J7 in the mute button's
     * place.
     */
    public void showMuteLoading(boolean isMute) {
        mToobarView.findViewById(R.id.m0).setVisibility(isMute ? GONE : VISIBLE);
        mToobarView.findViewById(R.id.J7).setVisibility(isMute ? VISIBLE : GONE);
    }
}
