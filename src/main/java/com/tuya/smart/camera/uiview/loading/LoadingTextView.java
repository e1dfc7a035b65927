/*
 * Pairs a text label layout (child 0) with a loading indicator layout (child 1) inside one
 * FrameLayout and toggles between them by index. The constructor inflates both from
 * attribute-supplied layout ids, which fixes that order. The text setters cast child 0 to
 * TextView, so a custom LVtext layout needs a TextView root.
 */
package com.tuya.smart.camera.uiview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.LayoutRes4;
import unnamed.CloudDiskStyleable;

public class LoadingTextView extends FrameLayout {
    /**
     * Layout resource id of the label, not a view. It is tested against 0 as a guard before child
     * 0 is used.
     */
    private int textView;
    private int progressBar;

    public LoadingTextView(Context context) {
        this(context, null);
    }

    /**
     * Called only for XML inflation. It hides every child except the last, so with just the two
     * inflated layouts the loading indicator is what shows first.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //除最后一个loading外,其它view不可见
        for (int i = 0, childCount = getChildCount(); i < childCount - 1; i++) {
            getChildAt(i).setVisibility(GONE);
        }
    }

    public void setTextViewColor(int color) {
        if (textView != 0) {
            TextView view = (TextView) getChildAt(0);
            view.setTextColor(color);
        }
    }

    /**
     * A null listener is ignored rather than clearing one already set on child 0.
     */
    public void setTextViewOnClickListener(OnClickListener onClickListener) {
        if (onClickListener != null) {
            View textView = getChildAt(0);
            textView.setOnClickListener(onClickListener);
        }
    }


    public void setViewText(String text) {
        if (textView != 0) {
            TextView view = (TextView) getChildAt(0);
            view.setText(text);
        }
    }

    /**
     * w and h go straight into LayoutParams, so they are pixels or the MATCH_PARENT/WRAP_CONTENT
     * constants.
     */
    public void setViewTextBackground(int resid, int w, int h) {
        if (textView != 0) {
            TextView view = (TextView) getChildAt(0);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = w;
            params.height = h;
            view.setLayoutParams(params);
            view.setBackgroundResource(resid);
        }
    }

    /**
     * Shows child 1 and hides the rest. With fewer than two children nothing stays visible.
     */
    public void showLoading() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 1) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    /**
     * Child 0 is the label inflated first by the constructor, so it is shown and everything after
     * it is hidden.
     */
    public void showTextView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reuses the LoadingItemView styleable but reads LVtext instead of LVImage for the first
        // layout. Inflation order sets the child indices the other methods depend on.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, CloudDiskStyleable.LoadingItemView, 0, 0);
        textView = a.getResourceId(CloudDiskStyleable.LoadingItemView_LVtext, LayoutRes4.camera_layout_loading_textview);
        progressBar = a.getResourceId(CloudDiskStyleable.LoadingItemView_LVloading, LayoutRes4.camera_item_layout_loading);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(textView, this, true);
        inflater.inflate(progressBar, this, true);
        a.recycle();
    }
}
