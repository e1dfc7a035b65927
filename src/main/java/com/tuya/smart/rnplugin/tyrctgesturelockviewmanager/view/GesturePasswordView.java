/*
 * Square container that builds its GestureContent on the first measure. It adds the content's
 * Drawl first and then the content itself, and passes the gesture callback on to the content. The
 * callback is stored, so a setGestureCallBack made before the first measure still reaches the
 * content.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.GestureContent;

public class GesturePasswordView extends FrameLayout {
    public GestureContent content;
    public Drawl.GestureCallBack gestureCallBack;

    public GesturePasswordView(Context context) {
        super(context);
    }

    public GestureContent getContent() {
        // Null until the first onMeasure.
        return this.content;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 正方形
        if (content == null) {
            this.content = new GestureContent(getContext());
            addView(this.content.getDrawl());
            addView(this.content);
            this.content.setGestureCallBack(gestureCallBack);
        }

        if (this.content != null) {
            // Both dimensions use the width spec, so the content is square too.
            this.content.measure(widthMeasureSpec, widthMeasureSpec);
        }

        int size = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(size, size);
    }

    public void setGestureCallBack(Drawl.GestureCallBack gestureCallBack) {
        this.gestureCallBack = gestureCallBack;
        if (this.content != null) {
            this.content.setGestureCallBack(gestureCallBack);
        }
    }

}
