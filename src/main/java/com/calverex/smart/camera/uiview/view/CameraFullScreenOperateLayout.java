/*
 * A vertical column of three equally weighted buttons (record, talk, snap) for full-screen video,
 * built from two item layouts inflated in code. Each button's image gets a new id after lookup, so
 * getChildView can return the right cached view even though record and snap come from the same
 * layout. recordState swaps the record icon and, when recording starts, locks the record button
 * for three seconds using a Handler. The enable methods dim other buttons by record, talk or play
 * state, and translateOut and translateIn slide the column horizontally. The handler is cleared on
 * detach.
 */
package com.calverex.smart.camera.uiview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.utils.MatrixTranslateUtils;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.tuya.smart.camera.uiview.view.RippleView;

public class CameraFullScreenOperateLayout extends LinearLayout {
    private ImageView fullRecordImage;
    private ImageView fullSnapImage;
    private ImageView fullTalkImage;
    private RippleView fullTalkingImage;
    private Handler mRecordHandler;
    private View fullRecordLayout;
    private View fullSnapLayout;
    private View fullTalkLayout;

    public CameraFullScreenOperateLayout(Context context) {
        super(context);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraFullScreenOperateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Record and snap both inflate Y0, so each has its own r7 image; their ids are rewritten
        // below to tell them apart.
        fullRecordLayout = mInflater.inflate(R.layout.Y0, null);
        fullSnapLayout = mInflater.inflate(R.layout.Y0, null);
        fullTalkLayout = mInflater.inflate(R.layout.Z0, null);


        LayoutParams mRecordParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each item has weight 1 with WRAP_CONTENT height, so leftover vertical space is split
        // equally among the three items.
        mRecordParams.weight = 1;
        fullRecordLayout.setLayoutParams(mRecordParams);

        fullRecordImage = fullRecordLayout.findViewById(R.id.r7);
        // From this point the image no longer answers to r7, and getChildView matches it on p0.
        fullRecordImage.setId(R.id.p0);
        fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.z).resourceId);


        LayoutParams snapParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        snapParams.weight = 1;
        fullSnapLayout.setLayoutParams(snapParams);

        fullSnapImage = fullSnapLayout.findViewById(R.id.r7);
        fullSnapImage.setId(R.id.s0);
        fullSnapImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.A).resourceId);

        LayoutParams mTalkParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mTalkParams.weight = 1;
        fullTalkLayout.setLayoutParams(mTalkParams);

        fullTalkImage = fullTalkLayout.findViewById(R.id.t0);
        fullTalkingImage = fullTalkLayout.findViewById(R.id.u0);


        // The order of these calls fixes the column as record, talk, snap from top to bottom.
        addView(fullRecordLayout);
        addView(fullTalkLayout);
        addView(fullSnapLayout);
    }


    @SuppressLint("ClickableViewAccessibility")
    public void setLongClickLisener(OnLongClickListener longClickLisener, OnTouchListener touchListener) {
        fullTalkImage.setOnLongClickListener(longClickLisener);
        fullTalkImage.setOnTouchListener(touchListener);
    }


    /**
     * Maps the rewritten ids and the two talk ids directly to cached views; any other id returns
     * null without searching the tree.
     */
    public View getChildView(int viewId) {
        if (viewId == R.id.s0) {
            return fullSnapImage;
        }

        if (viewId == R.id.p0) {
            return fullRecordImage;
        }

        if (viewId == R.id.t0) {
            return fullTalkImage;
        }

        if (viewId == R.id.u0) {
            return fullTalkingImage;
        }

        return null;
    }

    /**
     * 是否正在录像
     *
     * @param isRecordingVideo
     */
    public void recordState(boolean isRecordingVideo) {
        if (isRecordingVideo) {
            if (mRecordHandler == null) {
                // Created lazily with the calling thread's Looper, so the first recording start
                // must run on a thread that has one.
                mRecordHandler = new Handler();
            }
            // Clears a pending unlock from an earlier start, so two quick starts leave only one
            // timer.
            mRecordHandler.removeCallbacksAndMessages(null);
            // At start the button keeps the idle icon and is disabled and dimmed. After 3000 ms
            // the runnable shows the recording icon and enables it again, so recording cannot be
            // stopped from here within three seconds of starting.
            fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.z).resourceId);
            fullRecordImage.setContentDescription("thing_ipc_record_on");
            fullRecordImage.setEnabled(false);
            fullRecordImage.setAlpha(0.5f);
            mRecordHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fullRecordImage.setImageResource(R.drawable.J0);
                    fullRecordImage.setContentDescription("thing_ipc_record_off");
                    fullRecordImage.setEnabled(true);
                    fullRecordImage.setAlpha(1.0f);
                }
            }, 3000);
        } else {
            // Stopping drops a pending delay (the only post on this handler, a runnable with what 0)
            // and makes the button it disabled tappable again.
            if (mRecordHandler != null && mRecordHandler.hasMessages(0)) {
                mRecordHandler.removeCallbacksAndMessages(null);
                fullRecordImage.setEnabled(true);
                fullRecordImage.setAlpha(1.0f);
            }
            // Whether or not an unlock was pending, stopping always shows the idle icon again.
            fullRecordImage.setImageResource(ThemeUtils.getTypedValueByAttribute(getContext(), R.attr.z).resourceId);
            fullRecordImage.setContentDescription("thing_ipc_record_on");
        }
    }

    /**
     * Record state gates snap and talk, and leaves the record button itself to recordState.
     */
    public void otherControllerEnableByRecordState(boolean isEnable) {
        fullSnapImage.setEnabled(isEnable);
        fullTalkImage.setEnabled(isEnable);
        fullSnapImage.setAlpha(isEnable ? 1.0f : 0.5f);
        fullTalkImage.setAlpha(isEnable ? 1.0f : 0.5f);
    }

    /**
     * Talk state gates snap and record, and leaves the talk button untouched.
     */
    public void otherControllerEnableBySpeakState(boolean isEnable) {
        fullSnapImage.setEnabled(isEnable);
        fullRecordImage.setEnabled(isEnable);
        fullSnapImage.setAlpha(isEnable ? 1.0f : 0.5f);
        fullRecordImage.setAlpha(isEnable ? 1.0f : 0.5f);
    }

    /**
     * Same as the two-argument form with recordEnabled true, so all three buttons follow isEnable.
     */
    public void allControllerEnableByPlayState(boolean isEnable) {
        allControllerEnableByPlayState(isEnable, true);
    }

    /**
     * Talk follows only isEnable; snap and record also need recordEnabled, e.g. (true, false) leaves
     * only talk active.
     */
    public void allControllerEnableByPlayState(boolean isEnable, boolean recordEnabled) {
        fullSnapImage.setEnabled(isEnable && recordEnabled);
        fullTalkImage.setEnabled(isEnable);
        fullRecordImage.setEnabled(isEnable && recordEnabled);
        fullSnapImage.setAlpha((isEnable && recordEnabled) ? 1.0f : 0.5f);
        fullTalkImage.setAlpha(isEnable ? 1.0f : 0.5f);
        fullRecordImage.setAlpha((isEnable && recordEnabled) ? 1.0f : 0.5f);
    }

    /**
     * Makes the column visible when the animation starts and moves TranslationX from -46 dp to 0.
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

        }, "TranslationX", DensityUtil.dip2px(-46), DensityUtil.dip2px(0));
    }

    /**
     * Moves TranslationX from 0 to 46 dp and sets GONE only when the animation ends, so the column
     * stays visible while it slides.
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

        }, "TranslationX", DensityUtil.dip2px(0), DensityUtil.dip2px(46));
    }

    /**
     * Removes and re-adds the same three item views in their original order, which puts talk back
     * in the middle.
     */
    public void makeTalkToCenter() {
        removeAllViews();
        addView(fullRecordLayout);
        addView(fullTalkLayout);
        addView(fullSnapLayout);
    }

    public void talkState(boolean isTalking) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a pending unlock so it cannot touch the button after detach; dropping the
        // handler makes the next recording start create a fresh one.
        if (mRecordHandler != null) {
            mRecordHandler.removeCallbacksAndMessages(null);
            mRecordHandler = null;
        }
    }
}
