/*
 * A square image view that floats in a window through the WindowManager and reports taps, double
 * taps, drags and drag ends to an IFloatViewEvent listener. A touch sequence becomes a drag once
 * the pointer moves at least the touch slop from its down point. From then on it moves the view by
 * writing the layout params given through setParams and calling updateViewLayout. A sequence that
 * never became a drag ends in performClick, which reaches onClick. There the time since the
 * previous click decides between a single and a double click.
 */
package com.calverex.smart.language.debug.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.smart.language.debug.tool.event.IFloatViewEvent;

public class FloatView extends AppCompatImageView implements View.OnClickListener {
    public final String tag = getClass().getSimpleName();
    /**
     * Drag threshold in pixels, set in the constructor from the screen density.
     */
    private int touchSlop = 0;
    private int downX = 0;
    private int downY = 0;

    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    //图标大小
    private int iconSize = 48;
    //是否已经移动
    private boolean moved = false;
    private DisplayMetrics displayMetrics;
    private IFloatViewEvent eventListener;

    public void setEventListener(IFloatViewEvent eventListener) {
        this.eventListener = eventListener;
    }

    // 上次点击时间，用于判断双击
    private static long lastClickTime = 0;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 5 dp, truncated to whole pixels, so at density 3.0 this is 15 px.
        touchSlop = (int) (getResources().getDisplayMetrics().density * 5.0F);
        setOnClickListener(this);
    }

    /**
     * 将dp转为px
     *
     * @param dp dp
     * @return px
     */
    private int dpToPx(float dp) {
        // Rounds to the nearest pixel: 48 dp at density 2.75 gives 132.0 + 0.5, truncated to 132.
        return (int) (displayMetrics.density * dp + 0.5f);
    }

    public void detach() {
        if (windowManager != null) {
            windowManager = null;
            params = null;
        }
    }

    /**
     * 设置图标大小和资源
     *
     * @param size   图标大小，单位dp
     * @param iconId 图标id
     */
    public void setIcon(int size, int iconId) {
        // A size of zero or less keeps the previous size (48 dp by default), but the image is
        // still replaced.
        if (size > 0) {
            iconSize = size;
        }
        setImageResource(iconId);
    }

    @Override
    public void onClick(View view) {
        if (eventListener == null) {
            return;
        }
        // lastClickTime is static, so the 300 ms window spans every FloatView instance: clicks at
        // 1000 and 1250 ms differ by 250 and count as a double click.
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < 300) {
            eventListener.onDoubleClick();
        } else {
            eventListener.onClick();
        }
        lastClickTime = clickTime;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the view is always iconSize dp square.
        int size = dpToPx(iconSize);
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every new gesture so a previous drag does not suppress this gesture's
                // click.
                moved = false;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    //判断是否已经移动
                    if (Math.abs(x - downX) >= touchSlop || Math.abs(y - downY) >= touchSlop) {
                        moved = true;
                    }
                } else {
                    // Centres the view horizontally under the finger and puts its bottom edge at
                    // the finger. A raw x of 500 with width 132 gives params.x = 434. This needs
                    // setParams to have been called.
                    params.x = x - getWidth() / 2;
                    //y的坐标（减去控件高度）
                    params.y = y - getHeight();
                    windowManager.updateViewLayout(this, params);
                    if (null != eventListener) {
                        eventListener.onMove(x, y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                } else {
                    if (null != eventListener) {
                        eventListener.onUp();
                    }
                }
                // Consumed without calling super, so the view's own click handling does not run a
                // second time; a click comes only from performClick above.
                return true;

        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }
}
