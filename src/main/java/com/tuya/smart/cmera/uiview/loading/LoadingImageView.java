/*
 * Overlay that stacks three full-size panels (a wake-up button, a loading message, and an error
 * message with an underlined retry button) and shows one at a time. setState hides all three, then
 * reveals the panel for the given state code and makes the whole view visible. STOP_LOADING
 * instead hides the view itself and clears both click listeners. Callers reach the two buttons
 * through getChildView to attach click handlers, and must attach them again after STOP_LOADING or
 * ERROR_NO_RETRY has cleared them.
 */
package com.tuya.smart.cmera.uiview.loading;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.cmera.uiview.R;

/**
 * 封装好的 Loading
 * 1. WAKEUP
 * 2. LOADING
 * 3. ERROR
 */
public class LoadingImageView extends RelativeLayout {

    /**
     * State codes for setState; any other value hides all three panels and leaves the view's own
     * visibility as it was.
     */
    public final static int WAKE_UP = 0;
    public final static int LOADING = 1;
    public final static int STOP_LOADING = 2;
    public final static int ERROR = 3;
    public final static int ERROR_NO_RETRY = 4;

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

    public LoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One params object is shared by all three panels, each filling the whole view; later
        // panels draw over earlier ones, and all stay visible until setState is first called.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        //wakeup
        mWakeButtonLayout = inflater.inflate(R.layout.camera_newui_wake_up_layout, null);
        mWakeUpBtn = mWakeButtonLayout.findViewById(R.id.tv_wake_up);
        mWakeButtonLayout.setLayoutParams(params);
        addView(mWakeButtonLayout);

        //loading
        mLoadingLayout = inflater.inflate(R.layout.camera_newui_loading_layout, null);
        mLoadingLayout.setLayoutParams(params);
        addView(mLoadingLayout);

        //error
        mErrorLayout = inflater.inflate(R.layout.camera_newui_error_layout, null);
        mErrorTxt = mErrorLayout.findViewById(R.id.tv_loading_err);
        mRetryBtn = mErrorLayout.findViewById(R.id.tv_error);
        mRetryBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);        //设置下划线
        mErrorLayout.setLayoutParams(params);
        addView(mErrorLayout);
    }

    /**
     * msg becomes the panel's text; for example, setState(ERROR, "Offline") shows only the error
     * panel reading Offline, with the retry button visible. STOP_LOADING ignores msg.
     */
    public void setState(int setState, String msg) {
        mWakeButtonLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        switch (setState) {
            case WAKE_UP:
                showWakeUp(msg);
                break;
            case LOADING:
                showLoading(msg);
                break;
            case STOP_LOADING:
                stopLoading(msg);
                break;
            case ERROR:
                showError(msg);
                break;
            case ERROR_NO_RETRY:
                showErrorNoRetry(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 重置错误信息
     */
    public void setErrorState(String msg, String retryVal) {
        // Unlike ERROR, this also sets the retry button's label, and it leaves any click listener
        // in place.
        mWakeButtonLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorTxt.setText(msg);
        mRetryBtn.setVisibility(View.VISIBLE);
        mRetryBtn.setText(retryVal);
        this.setVisibility(View.VISIBLE);
    }

    private void showErrorNoRetry(String msg) {
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorTxt.setText(msg);
        setVisibility(View.VISIBLE);
        // Clearing the listener means a later ERROR shows the retry button again, but it does
        // nothing until a handler is reattached.
        mRetryBtn.setOnClickListener(null);
        mRetryBtn.setVisibility(View.GONE);
    }

    /**
     * Shows the retry button again, even after ERROR_NO_RETRY has hidden it.
     */
    private void showError(String msg) {
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorTxt.setText(msg);
        mRetryBtn.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    private void stopLoading(String msg) {
        mWakeButtonLayout.setVisibility(View.GONE);
        // Both listeners are dropped here, so handlers fetched through getChildView must be set
        // again before the next wake-up or retry.
        mWakeUpBtn.setOnClickListener(null);
        mLoadingLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mRetryBtn.setOnClickListener(null);
        setVisibility(View.GONE);
    }

    private void showLoading(String msg) {
        mLoadingLayout.setVisibility(View.VISIBLE);
        // The loading text is looked up on each call because no field holds it.
        TextView txt = mLoadingLayout.findViewById(R.id.tv_loading);
        txt.setText(msg);
        setVisibility(View.VISIBLE);
    }

    private void showWakeUp(String msg) {
        mWakeButtonLayout.setVisibility(View.VISIBLE);
        mWakeUpBtn = mWakeButtonLayout.findViewById(R.id.tv_wake_up);
        mWakeUpBtn.setText(msg);
        setVisibility(View.VISIBLE);
    }

    /**
     * Only the wake-up and retry buttons can be fetched; any other id returns null.
     */
    public View getChildView(int id) {
        if (R.id.tv_wake_up == id) {
            return mWakeUpBtn;
        }
        if (R.id.tv_error == id) {
            return mRetryBtn;
        }
        return null;
    }
}
