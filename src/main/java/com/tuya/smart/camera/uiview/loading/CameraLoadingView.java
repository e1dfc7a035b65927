/*
 * Shows either a loading area with a spinning image or an error area inside one inflated layout,
 * switching between them through setState and hiding itself when loading stops. The text for each
 * area is stored by setLoadingMsg and setErrorMsg and written to the screen only when setState
 * runs, so the text must be set first. Tapping the error icon calls the registered refresh
 * listener. setFlag lets the view swallow touches meant for its children.
 */
package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.AnimRes2;
import unnamed.CameraViewIds;
import unnamed.LayoutRes4;

public class CameraLoadingView extends LinearLayout implements View.OnClickListener {

    @Override
    public void onClick(View v) {
          // The click is passed to ViewTrackerAgent before the listener runs. With no listener
          // set, tapping the error icon does nothing further.
          ViewTrackerAgent.onClick(v);
        if (mListener != null) {
            mListener.refresh();
        }
    }


    public interface OnRefreshListener {
        void refresh();
    }


    private View mView;
    private ImageView imageView;
    /**
     * State codes for setState. GONE and LOADING_DIALOG have no branch of their own and fall to
     * the final else, which hides the view the same way STOP_LOADING does.
     */
    public static final int LOADING = 0;
    public static final int STOP_LOADING = 1;
    public static final int NO_DATA = 2;
    public static final int NO_NETWORK = 3;
    public static final int GONE = 4;
    public static final int LOADING_DIALOG = 5;
    public Animation animation = null;

    private LinearLayout mLlLoading;
    private RelativeLayout mRlError;

    private OnRefreshListener mListener;
    private String mLoadingText = "";
    private String mErrorText = "";
    private boolean isFlag = false;

    public CameraLoadingView(Context context) {
        super(context);
        init(context);
    }

    public CameraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout to it and returns this view.
        // mView is therefore this view itself, and later findViewById calls see the same children.
        mView = inflater.inflate(LayoutRes4.camera_layout_loading, this);
        imageView = (ImageView) mView.findViewById(CameraViewIds.iv_loading);
        mLlLoading = (LinearLayout) mView.findViewById(CameraViewIds.ll_loading);
        mRlError = (RelativeLayout) mView.findViewById(CameraViewIds.rl_error);
        animation = AnimationUtils.loadAnimation(context, AnimRes2.camera_loading_anim);
        findViewById(CameraViewIds.iv_error).setOnClickListener(this);

        // Starts hidden, with the animation cancelled, until a caller picks a state.
        setState(GONE);
    }

    /**
     * 设置刷新监听
     * 
     * @param listener
     */
    public void setRefrechListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 设置正在加载文字说明
     * 
     * @param msg
     */
    public void setLoadingMsg(String msg) {
        mLoadingText = msg;
    }

    /**
     * 设置错误文字说明
     * 
     * @param msg
     */
    public void setErrorMsg(String msg) {
        mErrorText = msg;
    }

    /**
     * 设置错误界面，重试控件文字是否可见
     *
     * @param visibility
     */
    public void setErrorTextBtnVisibility(int visibility) {
        findViewById(CameraViewIds.iv_error).setVisibility(visibility);
    }

    /**
     * 设置加载状态
     * 
     * @param state
     */
    public void setState(int state) {

        // Made visible up front so every branch starts from a visible view. STOP_LOADING and the
        // fallback then hide it again.
        this.setVisibility(View.VISIBLE);
        // The try covers every branch. An OutOfMemoryError from any step is dropped, leaving
        // whatever visibility changes had already run.
        try {
            if (state == LOADING) {
                mRlError.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.VISIBLE);
                // 开始播放动画
                imageView.startAnimation(animation);
                // Each LOADING call restarts the animation from its beginning, because
                // startAnimation resets the animation's start time.
                TextView view = (TextView) findViewById(CameraViewIds.tv_loading);
                view.setText(mLoadingText);
            } else if (state == STOP_LOADING) {
                // 停止播放动画
                animation.cancel();
                this.setVisibility(View.GONE);
            } else if (state == NO_DATA) {
                // 停止播放动画
                animation.cancel();
                mRlError.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
                // NO_DATA and NO_NETWORK take the same steps and both show mErrorText. Showing a
                // different message for each needs a setErrorMsg call before each one.
                TextView tv_error = (TextView) findViewById(CameraViewIds.tv_error);
                tv_error.setText(mErrorText);
            } else if (state == NO_NETWORK) {
                // 停止播放动画
                animation.cancel();
                mRlError.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
                TextView tv_error = (TextView) findViewById(CameraViewIds.tv_error);
                tv_error.setText(mErrorText);
            } else {
                animation.cancel();
                setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError error) {

        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // While isFlag is true, every touch is intercepted here. Child views, including the retry
        // icon, then stop receiving events.
        return isFlag ? true : super.onInterceptTouchEvent(ev);
    }

    /**
     * 用来拦截点击事件，屏蔽点击界面
     * 
     * @param enabled
     */
    public void setFlag(boolean enabled) {

        isFlag = enabled;
    }
}
