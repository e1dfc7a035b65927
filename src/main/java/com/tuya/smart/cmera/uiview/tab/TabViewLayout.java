/*
 * Inflates a fixed control bar with mute, snapshot, speaker, record and fullscreen icons plus a
 * loading spinner, and caches them all in init. Callers change icons by view id through setImage.
 * They attach one click listener to all five icons and a long-press and touch listener to the
 * speaker. They also switch a loading state on the mute control. showMuteLoading and setImage for
 * the mute id both set the visibility of the mute icon and the spinner, so a new mute image ends
 * the loading state.
 */
package com.tuya.smart.cmera.uiview.tab;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tuya.smart.cmera.uiview.R;

public class TabViewLayout extends LinearLayout {
    private LayoutInflater mInflater;
    /**
     * Inflating with this as the parent returns this layout itself, so lookups through it search
     * the inflated children.
     */
    private View mView;
    private ImageView mMuteView;
    private ImageView mSnapshotView;
    private ImageView mSpeakView;
    private ImageView mRecordView;
    private ImageView mFullScreenView;
    private ProgressBar progressBar;

    public TabViewLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TabViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mView = mInflater.inflate(R.layout.camera_newui_preview_tablayout, this);
        mMuteView = mView.findViewById(R.id.camera_iv_mute);
        progressBar = mView.findViewById(R.id.progressBar);
        mSnapshotView = mView.findViewById(R.id.camera_iv_snapshot);
        mSpeakView = mView.findViewById(R.id.camera_iv_speaker);
        mRecordView = mView.findViewById(R.id.camera_iv_record);
        mFullScreenView = mView.findViewById(R.id.camera_iv_fullscreen);
    }

    /**
     * An id that matches none of the branches leaves every icon unchanged.
     */
    public void setImage(@IdRes int viewId, int resImgId) {
        if (R.id.camera_iv_mute == viewId) {
            mMuteView.setImageResource(resImgId);
            // Setting the mute image also ends any mute loading state started by showMuteLoading:
            // the spinner is hidden and a mute icon it made INVISIBLE is shown again.
            progressBar.setVisibility(GONE);
            if (mMuteView.getVisibility() == INVISIBLE) {
                mMuteView.setVisibility(VISIBLE);
            }
        } else if (R.id.camera_iv_snapshot == viewId) {
            mSnapshotView.setImageResource(resImgId);
        } else if (R.id.camera_iv_speaker == viewId) {
            mSpeakView.setImageResource(resImgId);
        } else if (R.id.camera_iv_record == viewId) {
            mRecordView.setImageResource(resImgId);
        } else if (R.id.camera_iv_fullscreen == viewId) {
            mFullScreenView.setImageResource(resImgId);
        }
    }

    /**
     * Finds any id in the inflated layout, not only the five cached icons; returns null when
     * nothing matches.
     */
    public View getChildView(@IdRes int viewId) {
        if (mView != null) {
            return mView.findViewById(viewId);
        }
        return null;
    }

    /**
     * One listener serves all five icons, so it must tell them apart by view id.
     */
    public void setOnclickListener(View.OnClickListener onclickListener) {
        if (mMuteView != null) {
            mMuteView.setOnClickListener(onclickListener);
        }
        if (mSnapshotView != null) {
            mSnapshotView.setOnClickListener(onclickListener);
        }
        if (mSpeakView != null) {
            mSpeakView.setOnClickListener(onclickListener);
        }
        if (mRecordView != null) {
            mRecordView.setOnClickListener(onclickListener);
        }
        if (mFullScreenView != null) {
            mFullScreenView.setOnClickListener(onclickListener);
        }
    }

    /**
     * Both go on the speaker icon only. The touch listener sees each event before the view's own
     * handling, so if it returns true the long-press is never detected.
     */
    public void setLongClickLisener(View.OnLongClickListener onLongClickLisener, View.OnTouchListener onTouchListener) {
        mSpeakView.setOnLongClickListener(onLongClickLisener);
        mSpeakView.setOnTouchListener(onTouchListener);
    }

    /**
     * INVISIBLE rather than GONE keeps the mute icon's space while the spinner shows, so the
     * neighbouring icons do not shift.
     */
    public void showMuteLoading(boolean isLoading) {
        mMuteView.setVisibility(isLoading ? INVISIBLE : VISIBLE);
        progressBar.setVisibility(isLoading ? VISIBLE : GONE);
    }
}
