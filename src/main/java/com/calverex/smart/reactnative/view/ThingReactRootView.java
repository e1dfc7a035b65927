/*
 * FrameLayout that counts its dispatchDraw passes and calls a loaded listener after the second
 * pass, which the container fragment uses as its loaded signal; resetDispatchCount rearms it.
 */
package com.calverex.smart.reactnative.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThingReactRootView extends FrameLayout {

    public int dispatchCount;
    public ReactRootViewLoadedListener loadedListener;

    public ThingReactRootView(Context context) {
        super(context);
    }

    public ThingReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetDispatchCount() {
        dispatchCount = 0;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        dispatchCount++;
        // Fires only when the count is exactly 2, so later draws never repeat it, and a listener
        // set after that pass waits for a reset.
        if (dispatchCount == 2 && loadedListener != null) {
            loadedListener.onLoaded();
        }
    }

    public void setReactRootViewLoadedListener(ReactRootViewLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }


    public interface ReactRootViewLoadedListener {
        void onLoaded();
    }
}
