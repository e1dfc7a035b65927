/*
 * Stacks three full-size overlay layouts on a black background: a wake-up button, a loading
 * indicator, and an error message with a retry button. At most one of them shows at a time.
 * setState hides all three, then runs the helper for the chosen state, which reveals its layout,
 * sets its text and makes the whole view visible. Callers attach click handlers to the buttons
 * returned by getChildView, and must attach them again after STOP_LOADING or ERROR_NO_RETRY clears
 * them.
 */
package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.CameraViewIds;
import unnamed.ColorRes2;
import unnamed.LayoutRes4;

public class LoadingImageView extends RelativeLayout {

    /**
     * State codes for setState. Any other value leaves all three layouts hidden without changing
     * this view's own visibility.
     */
    public static final int LOADING = 1;
    public static final int WAKE_UP = 0;
    public static final int STOP_LOADING = 2;
    public static final int ERROR = 3;
    public static final int ERROR_NO_RETRY = 4;

    private TextView loadTxt;
    private ProgressBar loadPb;

    private View mWakeButtonLayout;
    private View mLoadingLayout;
    private View mErrorLayout;

    private TextView mWakeUpBtn;
    private TextView mErrorTxt;
    private TextView mRetryBtn;

    public LoadingImageView(Context context) {
        super(context);
        init(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        init(context, false);
    }

    /**
     * isMultiItem selects the alternate loading layout. Only in that case is its progress bar kept
     * in loadPb for setViewSize.
     */
    public LoadingImageView(Context context, boolean isMultiItem) {
        super(context);
        init(context, isMultiItem);
    }

    /**
     * Only the wake-up and retry buttons are exposed, matched by their layout ids. Any other id
     * returns null.
     */
    public View getChildView(int childId) {
        if (CameraViewIds.tv_wake_up == childId) {
            return mWakeUpBtn;
        } else if (CameraViewIds.tv_error == childId) {
            return mRetryBtn;
        }
        return null;
    }

    private void init(Context context, boolean isMultiItem) {
        this.setBackgroundResource(ColorRes2.black);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One MATCH_PARENT params object is shared by all three layouts, so each fills this view.
        // They overlap, and the ones added later are drawn on top.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);

        mWakeButtonLayout = inflater.inflate(LayoutRes4.camera_newui_wake_up_layout, null);
        mWakeUpBtn = (TextView) mWakeButtonLayout.findViewById(CameraViewIds.tv_wake_up);
        mWakeButtonLayout.setLayoutParams(params);
        addView(mWakeButtonLayout);

        if (isMultiItem) {
            mLoadingLayout = inflater.inflate(LayoutRes4.camera_multi_loading_layout, null);
            loadPb = (ProgressBar) mLoadingLayout.findViewById(CameraViewIds.pb_loading);
        } else {
            mLoadingLayout = inflater.inflate(LayoutRes4.camera_newui_loading_layout, null);
        }
        loadTxt = (TextView) mLoadingLayout.findViewById(CameraViewIds.tv_loading);
        mLoadingLayout.setLayoutParams(params);
        addView(mLoadingLayout);

        mErrorLayout = inflater.inflate(LayoutRes4.camera_newui_error_layout, null);
        mErrorTxt = (TextView) mErrorLayout.findViewById(CameraViewIds.tv_loading_err);
        mRetryBtn = (TextView) mErrorLayout.findViewById(CameraViewIds.tv_error);
        // Draws the retry text underlined. setFlags replaces the paint's whole flag set rather
        // than adding to it.
        mRetryBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mErrorLayout.setLayoutParams(params);
        addView(mErrorLayout);

    }

    /**
     * ratio picks the sizes. 9 gives a 64 by 64 progress bar and text size 10, 16 gives 48 and 8,
     * and any other value gives 96 and 13. The 24 passed to the constructor is always overwritten.
     * Layout sizes are in pixels, and setTextSize(float) uses scaled units.
     */
    public void setViewSize(int ratio) {
        int textSize;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
        if (ratio == 9) {
            params.width = 64;
            params.height = 64;
            textSize = 10;
        } else if (ratio == 16) {
            params.width = 48;
            params.height = 48;
            textSize = 8;
        } else {
            params.width = 96;
            params.height = 96;
            textSize = 13;
        }
        mWakeUpBtn.setTextSize(textSize);
        mRetryBtn.setTextSize(textSize);
        mErrorTxt.setTextSize(textSize);
        loadTxt.setTextSize(textSize);
        // loadPb is only set for multi-item views, so it is sized only for those.
        if (loadPb != null) {
            loadPb.setLayoutParams(params);
        }
    }

    /**
     * Unlike setErrorState, this keeps the retry button's existing text and only restores its
     * visibility.
     */
    private void showError(String errorTxt) {
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorTxt.setText(errorTxt);
        mRetryBtn.setVisibility(View.VISIBLE);
        this.setVisibility(View.VISIBLE);
    }

    private void showErrorNoRetry(String errorTxt) {
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorTxt.setText(errorTxt);
        this.setVisibility(View.VISIBLE);
        // Retry's listener and visibility are removed here; ERROR and setErrorState show it again.
        mRetryBtn.setOnClickListener(null);
        mRetryBtn.setVisibility(View.GONE);
    }

    private void showLoading(String loadingTxt) {
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (loadTxt != null) {
            loadTxt.setText(loadingTxt);
        }
        this.setVisibility(View.VISIBLE);
    }

    private void showWakeUp(String wakeTxt) {
        mWakeButtonLayout.setVisibility(View.VISIBLE);
        // Reads the wake-up button from its layout again on each call, so the field points at that
        // layout's current child.
        mWakeUpBtn = (TextView) mWakeButtonLayout.findViewById(CameraViewIds.tv_wake_up);
        mWakeUpBtn.setText(wakeTxt);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every layout and then this view itself, so the black background disappears too.
     */
    private void stopLoading(String stopTxt) {
        mWakeButtonLayout.setVisibility(View.GONE);
        mWakeUpBtn.setOnClickListener(null);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mRetryBtn.setOnClickListener(null);
        this.setVisibility(View.GONE);
    }

    public void setState(int state, String stateText) {
        // All three layouts are hidden first so that at most one shows afterwards. For example,
        // LOADING while the error is shown hides the error layout and reveals only the loading
        // layout.
        mLoadingLayout.setVisibility(View.GONE);
        mWakeButtonLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        switch (state) {
            case WAKE_UP:
                showWakeUp(stateText);
                break;
            case LOADING:
                showLoading(stateText);
                break;
            case STOP_LOADING:
                stopLoading(stateText);
                break;
            case ERROR:
                showError(stateText);
                break;
            case ERROR_NO_RETRY:
                showErrorNoRetry(stateText);
                break;
            default:
                break;
        }
    }

    /**
     * Takes no state code and does the same hiding itself. The retry button gets new text but
     * keeps whatever listener it already has.
     */
    public void setErrorState(String error, String retry) {
        mWakeButtonLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorTxt.setText(error);
        mRetryBtn.setVisibility(View.VISIBLE);
        mRetryBtn.setText(retry);
        this.setVisibility(View.VISIBLE);
    }
}
