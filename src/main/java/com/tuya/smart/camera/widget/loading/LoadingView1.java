/*
 * Overlay that switches between an animated loading row, an error area and hidden, driven by the
 * int passed to setState. init inflates the layout, loads the loading animation and ends hidden
 * through setState(GONE). Texts are kept in fields and copied into the views only when setState
 * enters a loading or error state, and tapping the error area calls the refresh listener.
 * setFlag(true) makes the view swallow touches meant for its children.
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

public class LoadingView1 extends LinearLayout implements View.OnClickListener {
    public static final int LOADING = 0;
    public static final int STOP_LOADING = 1;
    public static final int NO_DATA = 2;
    public static final int NO_NETWORK = 3;
    /**
     * Inside this class a bare GONE means this constant 4, which hides View.GONE (8), so the
     * visibility calls below write View.GONE out. Passing this GONE to setVisibility would mean
     * View.INVISIBLE, which is also 4.
     */
    public static final int GONE = 4;
    /**
     * No branch of setState handles 5, so it falls through to the final else and hides the view
     * like STOP_LOADING.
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

    public LoadingView1(Context context) {
        super(context);
        init(context);
    }

    public LoadingView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setRefrechListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given, inflate attaches the layout to this view and returns this, so mView
        // is the view itself.
        mView = inflater.inflate(R.layout.camera_layout_loading1, this);
        imageView = mView.findViewById(R.id.iv_loading);
        mLlLoading = mView.findViewById(R.id.ll_loading);
        mRlError = mView.findViewById(R.id.rl_error);
        animation = AnimationUtils.loadAnimation(context, R.anim.camera_loading_anim);
        mRlError.setOnClickListener(this);
        setState(GONE);
    }


    public void setState(int state) {
        // Made visible first, so each branch only has to hide it again when needed.
        this.setVisibility(View.VISIBLE);
        try {
            // 加载数据
            if (state == LOADING) {
                mRlError.setVisibility(View.GONE);
                mLlLoading.setVisibility(View.VISIBLE);
                imageView.startAnimation(animation);
                TextView tv = (TextView) findViewById(R.id.tv_loading);
                // Shows the text from the latest setLoadingMsg; call that before
                // setState(LOADING), or the previous text stays, which is empty at first.
                tv.setText(mLoadingText);

                //停止加载、显示空白视图
            } else if (state == STOP_LOADING) {
                animation.cancel();
                this.setVisibility(View.GONE);

                //无数据提示
            } else if (state == NO_DATA) {
                // NO_DATA and NO_NETWORK run the same steps; only the text set beforehand with
                // setErrorMsg tells them apart.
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

    public void setErrorTextBtnVisibility(int state) {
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
        // Returning true takes the whole gesture away from the children, so the error area's
        // refresh click does not fire while the flag is set.
        if (isFlag) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
