/*
 * An edit text that keeps its initial right compound drawable as a clear icon, lets callers show
 * or hide it, and reports a finger lifted over that icon to the listener set with
 * setOnRightListener. Touch events still reach the superclass, so normal editing keeps working.
 */
package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class CleanEditText extends AppCompatEditText {

    public Drawable clearDrawable;
    public RightDrawableListener rightListener;

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadRightDrawable();
    }

    public final void loadRightDrawable() {
        // Index 2 is the right drawable. It is captured once here, and setClearIconVisible reuses it.
        clearDrawable = getCompoundDrawables()[2];
    }

    /**
     * Either branch also removes any left, top and bottom drawables. Showing reuses the drawable
     * captured at construction, so it stays null if the view started without a right drawable.
     */
    public void setClearIconVisible(boolean isVisible) {
        if (isVisible) {
            setCompoundDrawables(null, null, clearDrawable, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (rightListener != null) {
                    // The icon zone lies between the start of the total right padding and the
                    // plain right padding. For example, width 400, total right padding 60 and
                    // right padding 10 accept x strictly between 340 and 390.
                    boolean isInnerWidth = (event.getX() > (getWidth()
                            - getTotalPaddingRight())) && (event.getX()
                            < (getWidth() - getPaddingRight()));
                    if (clearDrawable != null && isInnerWidth) {
                        rightListener.onRightDrawableClick(CleanEditText.this);
                    }
                }
                break;
        }
        // The result comes from the superclass, so a tap on the icon still moves the cursor and
        // focus as usual.
        return super.onTouchEvent(event);
    }

    public void setOnRightListener(RightDrawableListener onRightDrawableListener) {
        this.rightListener = onRightDrawableListener;
    }

    public interface RightDrawableListener {
        void onRightDrawableClick(View view);
    }
}
