/*
 * Full-screen top toolbar that wraps an inflated toolbar layout and exposes its children by id.
 * Callers toggle child visibility, read child views, enable or disable the mute and clarity
 * buttons, and swap the mute button for a progress bar while loading. translateOut and translateIn
 * slide the bar along Y.
 */
package com.tuya.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;

import unnamed.IdRes2;
import unnamed.LayoutRes4;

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

    public CameraFullToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root and then added, so the XML top element's layout_ attributes are
        // not applied.
        mToobarView = mInflater.inflate(LayoutRes4.toobar_newui_layout, null);
        addView(mToobarView);
    }

    public void childViewVisibility(int id, int visibility) {
        // The id must exist in the toolbar layout; a missing id makes findViewById return null and
        // the call throws.
        mToobarView.findViewById(id).setVisibility(visibility);
    }


    public View getChildView(int id) {
        return mToobarView.findViewById(id);
    }

    public void otherControllerEnableState(boolean enable) {
        controlMuteState(enable);
        controlClarityState(enable);
    }

    public void translateOut() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        // Offsets for this slide are the literal floats -46 and 0, not values converted from dp
        // with DensityUtil.
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd() {

            }
        }, "TranslationY", -46.0f, 0.0f);
    }

    public void translateIn() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                // GONE is applied only after the slide finishes, so the bar stays visible while it
                // moves out.
                setVisibility(GONE);
            }
        }, "TranslationY", 0.0f, -46.0f);
    }

    public void controlMuteState(boolean enable) {
        mToobarView.findViewById(IdRes2.camera_full_mute).setEnabled(enable);
        mToobarView.findViewById(IdRes2.camera_full_mute).setAlpha(enable ? 1.0f : 0.5f);
    }

    public void controlClarityState(boolean enable) {
        mToobarView.findViewById(IdRes2.camera_full_clarity).setEnabled(enable);
        mToobarView.findViewById(IdRes2.camera_full_clarity).setAlpha(enable ? 1.0f : 0.5f);
    }

    public void showMuteLoading(boolean showLoading) {
        // The mute button and progressBar always get opposite visibility: true shows the progress
        // bar and hides mute, and false does the reverse.
        mToobarView.findViewById(IdRes2.camera_full_mute).setVisibility(showLoading ? GONE : VISIBLE);
        mToobarView.findViewById(IdRes2.progressBar).setVisibility(showLoading ? VISIBLE : GONE);
    }
}
