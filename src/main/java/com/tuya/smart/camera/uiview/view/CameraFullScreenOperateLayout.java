/*
 * Vertical column of full-screen camera buttons for talk, record and snapshot, built in code from
 * inflated button layouts. init gives each button an equal weight and fixed ids that getChildView
 * maps back to the image views. Callers attach talk gestures through setLongClickLisener. The
 * enable methods grey out groups of buttons by playback, recording or talking state, recordState
 * swaps the record icon, and translateOut and translateIn slide the column along X.
 */
package com.tuya.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.tuya.smart.ipc.camera.ui.R$drawable;

import unnamed.AttrRes;
import unnamed.IdRes2;
import unnamed.LayoutRes4;

public class CameraFullScreenOperateLayout extends LinearLayout {

    private View fullTalkLayout;
    private View fullRecordLayout;
    private View fullSnapLayout;
    private RippleView fullTalkingImage;
    private ImageView fullRecordImage;
    private ImageView fullSnapImage;
    private ImageView fullTalkImage;

    public CameraFullScreenOperateLayout(Context context) {
        super(context);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The record and snapshot buttons are two copies of the same layout, so each inner view
        // starts with the shared id operate_btn. setId below gives them distinct ids so callers
        // can tell them apart.
        fullRecordLayout = inflater.inflate(LayoutRes4.camera_newui_full_operate_btn, null);
        fullSnapLayout = inflater.inflate(LayoutRes4.camera_newui_full_operate_btn, null);
        fullTalkLayout = inflater.inflate(LayoutRes4.camera_newui_full_talk_btn, null);

        // MATCH_PARENT width with weight 1 on each of the three children shares spare vertical
        // space equally among them.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp1.weight = 1;
        fullRecordLayout.setLayoutParams(lp1);
        fullRecordImage = fullRecordLayout.findViewById(IdRes2.operate_btn);
        // After this call, a lookup of operate_btn no longer finds this view;
        // camera_full_record_btn must be used instead.
        fullRecordImage.setId(IdRes2.camera_full_record_btn);
        fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), AttrRes.camera_record_video)
                .resourceId);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.weight = 1;
        fullSnapLayout.setLayoutParams(lp2);
        fullSnapImage = fullSnapLayout.findViewById(IdRes2.operate_btn);
        fullSnapImage.setId(IdRes2.camera_full_snapshot_btn);
        fullSnapImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), AttrRes.camera_snapshot)
                .resourceId);


        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp3.weight = 1;
        fullTalkLayout.setLayoutParams(lp3);
        fullTalkImage = fullTalkLayout.findViewById(IdRes2.camera_full_talk_btn);
        fullTalkingImage = fullTalkLayout.findViewById(IdRes2.camera_full_talking_btn);

        // Default order from top to bottom is talk, record, snapshot; makeTalkToCenter rebuilds it
        // as record, talk, snapshot.
        addView(fullTalkLayout);
        addView(fullRecordLayout);
        addView(fullSnapLayout);

    }

    /**
     * Only the four ids set up in init are recognised, and any other id gives null.
     */
    public View getChildView(int id) {
        if (id == IdRes2.camera_full_snapshot_btn) {
            return fullSnapImage;
        } else if (id == IdRes2.camera_full_record_btn) {
            return fullRecordImage;
        } else if (id == IdRes2.camera_full_talk_btn) {
            return fullTalkImage;
        } else if (id == IdRes2.camera_full_talking_btn) {
            return fullTalkingImage;
        }
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickLisener(OnLongClickListener longClickLisener, OnTouchListener touchListener) {
        fullTalkImage.setOnLongClickListener(longClickLisener);
        fullTalkImage.setOnTouchListener(touchListener);
    }


    /**
     * Slides in from -46dp to 0 on X and becomes visible when the animation starts.
     */
    public void translateOut() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd() {

            }
        }, "TranslationX", DensityUtil.dip2px(-46), DensityUtil.dip2px(0));
    }

    /**
     * Reverse of translateOut: moves from 0 to +46dp on X and sets GONE only when the animation
     * ends, so the view stays visible while it moves.
     */
    public void translateIn() {
        MatrixTranslateUtils matrixTranslateUtils = new MatrixTranslateUtils();
        matrixTranslateUtils.translateOut(this, new MatrixTranslateUtils.TranslateCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                setVisibility(GONE);
            }
        }, "TranslationX",  DensityUtil.dip2px(0), DensityUtil.dip2px(46));
    }


    /**
     * Playback state switches all three buttons, with alpha 0.5 marking disabled and 1.0 enabled.
     */
    public void allControllerEnableByPlayState(boolean enable){
        fullSnapImage.setEnabled(enable);
        fullTalkImage.setEnabled(enable);
        fullRecordImage.setEnabled(enable);
        fullSnapImage.setAlpha(enable ? 1.0f : 0.5f);
        fullTalkImage.setAlpha(enable ? 1.0f : 0.5f);
        fullRecordImage.setAlpha(enable ? 1.0f : 0.5f);
    }
    /**
     * During recording only snapshot and talk change, and the record button is left untouched.
     */
    public void otherControllerEnableByRecordState(boolean enable){
        fullSnapImage.setEnabled(enable);
        fullTalkImage.setEnabled(enable);
        fullSnapImage.setAlpha(enable ? 1.0f : 0.5f);
        fullTalkImage.setAlpha(enable ? 1.0f : 0.5f);
    }

    /**
     * While talking, snapshot and record change and the talk button stays as it is.
     */
    public void otherControllerEnableBySpeakState(boolean enable){
        fullSnapImage.setEnabled(enable);
        fullRecordImage.setEnabled(enable);
        fullSnapImage.setAlpha(enable ? 1.0f : 0.5f);
        fullRecordImage.setAlpha(enable ? 1.0f : 0.5f);
    }


    /**
     * The content description is switched along with the icon, set to a literal string rather than
     * a resolved resource.
     */
    public void recordState(boolean isRecording) {
        if (isRecording) {
            fullRecordImage.setImageResource(R$drawable.camera_recording);
            fullRecordImage.setContentDescription("tuya_ipc_record_off");
        } else {
            fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), AttrRes.camera_record_video)
                    .resourceId);
            fullRecordImage.setContentDescription("tuya_ipc_record_on");
        }
    }

    public void makeTalkToCenter() {
        // removeAllViews followed by re-adding keeps the same three child views and their layout
        // params and changes only their order.
        removeAllViews();
        addView(fullRecordLayout);
        addView(fullTalkLayout);
        addView(fullSnapLayout);
    }

    public void talkState(boolean isTalking) {
    }
}
