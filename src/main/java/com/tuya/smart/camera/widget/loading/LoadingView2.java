/*
 * Overlay with three looks chosen by setState: a loading row with an animated image, an error
 * area, or hidden. It behaves like LoadingView1 but inflates R.layout.camera_layout_loading. init
 * wires the error area to onClick and starts hidden through setState(GONE). Message texts wait in
 * fields until setState copies them into the loading or error views, and setFlag(true) makes the
 * view intercept every touch.
 */
package com.tuya.smart.camera.widget.loading;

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

import com.tuya.smart.camera.R;

public class LoadingView2 extends LinearLayout implements View.OnClickListener {
    public static final int LOADING = 0;
    public static final int STOP_LOADING = 1;
    public static final int NO_DATA = 2;
    public static final int NO_NETWORK = 3;
    /**
     * This constant 4 shadows View.GONE (8) within the class, so the setVisibility calls name
     * View.GONE; passing this GONE to setVisibility would mean View.INVISIBLE, which is also 4.
     */
    public static final int GONE = 4;
    /**
     * setState has no branch for 5, so it lands in the final else and hides the view.
     */
    public static final int LOADING_DIALOG = 5;

    private View mView;
    private LinearLayout mLlLoading;
    private RelativeLayout mRlError;

    private OnRefreshListener mListener;
    private String mLoadingText = "";
    private String mErrorText = "";
    Animation animation = null;

    private ImageView imageView;
    private boolean isFlag = false;

    public LoadingView2(Context context) {
        super(context);
        init(context);
    }

    public LoadingView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setRefrechListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with a root attaches the children to this and returns this, so mView is this
        // view.
        mView = inflater.inflate(R.layout.camera_layout_loading, this);
        imageView = mView.findViewById(R.id.iv_loading);
        mLlLoading = mView.findViewById(R.id.ll_loading);
        mRlError = mView.findViewById(R.id.rl_error);
        animation = AnimationUtils.loadAnimation(context, R.anim.camera_loading_anim);
        mRlError.setOnClickListener(this);
        setState(GONE);
    }


    public void setState(int state) {
        // Each call starts visible; STOP_LOADING and unknown states hide it again in their branch.
        this.setVisibility(View.VISIBLE);
        try {
            // 加载数据
            if (state == LOADING) {
                mRlError.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.VISIBLE);
                // Starts the animation loaded in init; the other branches cancel it before hiding
                // the view or showing the error area.
                imageView.startAnimation(animation);
                TextView tv = (TextView) findViewById(R.id.tv_loading);
                tv.setText(mLoadingText);

                //停止加载、显示空白视图
            } else if (state == STOP_LOADING) {
                animation.cancel();
                this.setVisibility(View.GONE);

                //无数据提示
            } else if (state == NO_DATA) {
                // Same steps as NO_NETWORK; the error text, set earlier with setErrorMsg, is the
                // only difference on screen.
                animation.cancel();
                mRlError.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
                TextView tvError = (TextView) findViewById(R.id.tv_error);
                tvError.setText(mErrorText);

                //无网络
            } else if (state == NO_NETWORK) {
                animation.cancel();
                mRlError.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
                TextView tvError = (TextView) findViewById(R.id.tv_error);
                tvError.setText(mErrorText);

            } else {
                animation.cancel();
                this.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError error) {
        }
    }

    public void setLoadingMsg(String text) {
        this.mLoadingText = text;
    }

    public void setErrorMsg(String text) {
        this.mErrorText = text;
    }

    public void setErrorImageVisibility(int state) {
        // Affects the iv_error child inside the error area; pass View.VISIBLE, View.INVISIBLE or
        // View.GONE, not this class's GONE constant.
        findViewById(R.id.iv_error).setVisibility(state);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.refresh();
        }
    }

    public interface OnRefreshListener {
        void refresh();
    }


    public void setFlag(boolean flag) {
        this.isFlag = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is set, every touch is intercepted before it reaches the children, so the
        // error area cannot trigger a refresh.
        if (isFlag) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
