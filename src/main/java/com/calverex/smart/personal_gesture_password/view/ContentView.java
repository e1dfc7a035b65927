package com.calverex.smart.personal_gesture_password.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GesturePoint;
import unnamed.ScreenUtil;

/**
 * The gesture pad: nine dots numbered 1 to 9 row by row in a square as wide as Drawl's canvas,
 * with the Drawl that takes the strokes laid over them.
 */
public class ContentView extends FrameLayout {
    private final List<GesturePoint> points = new ArrayList<>();
    private Drawl drawl;

    public ContentView(Context context) {
        super(context);
    }

    /** Fills the pad and adds it to the container; finished gestures go to callBack. */
    public void setParentView(ViewGroup container, Drawl.GestureCallBack callBack) {
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        int size = screenWidth - screenWidth / 6;
        int cell = size / 3;
        int dot = cell / 3;
        for (int i = 0; i < 9; i++) {
            int left = (i % 3) * cell;
            int top = (i / 3) * cell;
            ImageView dotView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(dot, dot);
            params.leftMargin = left + dot;
            params.topMargin = top + dot;
            addView(dotView, params);
            points.add(new GesturePoint(left, top, left + cell, top + cell, i + 1, dotView));
        }
        drawl = new Drawl(getContext(), points, callBack);
        addView(drawl, new LayoutParams(size, size));
        container.addView(this, new ViewGroup.LayoutParams(size, size));
    }

    /** Clears the drawn gesture. */
    public void clearGesture() {
        drawl.reset();
    }

    /** Shows the drawn gesture as wrong, cleared after a second. */
    public void showError() {
        drawl.showError();
    }

    /** After success the pad takes no more gestures. */
    public void setIsSuccess(boolean success) {
        drawl.setSuccess(success);
    }
}
