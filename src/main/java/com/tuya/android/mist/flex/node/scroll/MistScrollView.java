/*
 * Vertical scroll widget, created for the vertical and both directions. It stores the content size
 * it is handed, maps the indicator flag to the vertical scrollbar, and forwards scroll changes to
 * an optional listener. From a touch-down until up or cancel it asks its parent not to intercept,
 * so a scroll view nested in another scrolling parent keeps the gesture.
 */
package com.tuya.android.mist.flex.node.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * desc 垂直滚动
 */
public class MistScrollView extends ScrollView implements IScrollView {

    int mComponentWidth;
    int mComponentHeight;

    /**
     * Holds one listener; setting a new one replaces the old, and null stops forwarding.
     */
    private onScrollListener mOnScrollListener;
    public void setOnScrollListener(onScrollListener listener) {
        mOnScrollListener = listener;
    }

    public interface onScrollListener {
        void onScrollChanged(int x, int y, int ox, int oy);
    }

    public MistScrollView(Context context) {
        super(context);
    }

    @Override
    public void setContainerSize(int width, int height) {
        mComponentWidth = width;
        mComponentHeight = height;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        // Masking drops the pointer-index bits, so multi-touch events are compared by their kind
        // alone.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // 事件向下传递，请求不拦截  设置这个标志，可以阻止父控件的onInterceptTouchEvent方法对Action_Down事件的拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        ret = super.dispatchTouchEvent(ev);

        // Released only after super handles the final event, so the parent cannot take the gesture
        // before it ends.
        if(action==MotionEvent.ACTION_UP||action==MotionEvent.ACTION_CANCEL){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return ret;
    }

    @Override
    protected void onScrollChanged(int x, int y, int ox, int oy) {
        super.onScrollChanged(x, y, ox, oy);  //scroll状态变化 则 更新
        // Runs after the platform has updated the scroll state.
        if (mOnScrollListener!=null) {
            mOnScrollListener.onScrollChanged(x,y,ox,oy);
        }

    }

    @Override
    public void showIndicator(boolean show) {
        setVerticalScrollBarEnabled(show);
    }
}
