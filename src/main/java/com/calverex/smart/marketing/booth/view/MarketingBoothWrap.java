/*
 * Container view that reports each touch event passing through it to a listener, without taking
 * the event. MarketingBoothWidget registers as that listener and collapses on the first touch.
 */
package com.calverex.smart.marketing.booth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.calverex.smart.marketing.booth.R;

public class MarketingBoothWrap extends RelativeLayout {

    private Context context;
    private RelativeLayout innerLayout;
    private IMbWrapListener listener;

    public MarketingBoothWrap(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.marketing_booth_wrap, this, true);
        innerLayout = view.findViewById(R.id.inner_layout);
    }

    /**
     * Called for touch events on their way to the child views; returning false leaves them to the
     * children, so the listener only watches them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listener != null) {
            listener.onInterceptTouch();
        }
        return false;
    }


    public void setMbInterceptionListener(IMbWrapListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only types in this package can implement it.
     */
    interface IMbWrapListener {
        void onInterceptTouch();
    }
}
