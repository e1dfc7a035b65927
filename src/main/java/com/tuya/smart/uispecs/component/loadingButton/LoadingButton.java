/*
 * A button-like compound view that inflates a layout holding a container, a progress bar and a
 * text view, and shows one of three states: normal, loading or disabled. The constructor reads
 * text, text colour, a normal background, a loading drawable and a starting state from XML
 * attributes. Missing colours and drawables fall back to a theme colour and built-in drawables.
 * updateViews copies the text and loading drawable into the child views, and setState then applies
 * the look for the current state. Each setter that changes a drawable or the text colour stores
 * the value and calls setState(state) again, so the change shows in whatever state the button is
 * in.
 */
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

import unnamed.AttributeReader;
import unnamed.ColorResources;
import unnamed.ContextResources;
import unnamed.LoadingButtonIds;
import unnamed.LoadingButtonLayouts;
import unnamed.LoadingButtonStyleable;

public class LoadingButton extends LinearLayout {
    public LinearLayout buttonLayout;
    public Drawable normalDrawable;
    /**
     * Holds the value last given to setState: 0 normal, 1 loading, 2 disabled; any other value is
     * stored but changes nothing on screen.
     */
    public int state;
    public int textColor;
    public ProgressBar progressBar;
    public TextView textView;
    public String text;
    public Drawable loadingDrawable;

    public LoadingButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Passing attachToRoot true adds the inflated views as children of this LinearLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(LoadingButtonLayouts.uipsecs_loading_button, this, true);
        buttonLayout = findViewById(LoadingButtonIds.ll_btn);
        progressBar = findViewById(LoadingButtonIds.progress);
        textView = findViewById(LoadingButtonIds.text);
        readAttributes(context, attrs);
        // updateViews and setState need both the views found above and the fields set by
        // readAttributes, so they have to run after both or they would touch null views.
        updateViews();
        setState(state);
    }

    public final void updateViews() {
        // Null or empty text leaves whatever text the inflated layout already shows.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        // After readAttributes this field is only null if setLoadingDrawable(null) was called; in
        // that case the progress bar keeps its current indeterminate drawable.
        if (loadingDrawable != null) {
            progressBar.setIndeterminateDrawable(loadingDrawable);
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled at the end of this method, so every value must be read before
        // that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LoadingButtonStyleable.LoadingButton);
        text = typedArray.getString(LoadingButtonStyleable.LoadingButton_text);
        textColor = AttributeReader.readColor(typedArray,
                LoadingButtonStyleable.LoadingButton_textColor,
                ContextResources.getColor(context, ColorResources.themed_primary_btn_text_color));
        normalDrawable = AttributeReader.readDrawable(typedArray, LoadingButtonStyleable.LoadingButton_normalDrawable);
        if (normalDrawable == null) {
            normalDrawable = ContextResources.getDrawable(context, R.drawable.uispecs_selector_button);
        }
        loadingDrawable = AttributeReader.readDrawable(typedArray, LoadingButtonStyleable.LoadingButton_loadingDrawable);
        if (loadingDrawable == null) {
            loadingDrawable = ContextResources.getDrawable(context, R.drawable.uispecs_rotate_loading_white);
        }
        // The state is read as an integer, with 0 (normal) when unset.
        state = typedArray.getInt(LoadingButtonStyleable.LoadingButton_state, 0);
        typedArray.recycle();
    }

    /**
     * 获取按钮布局参数
     */
    public ViewGroup.LayoutParams getButtonLayoutParams() {
        return buttonLayout.getLayoutParams();
    }

    public TextView getTextView() {
        return textView;
    }

    public void setButtonLayoutParams(ViewGroup.LayoutParams layoutParams) {
        buttonLayout.setLayoutParams(layoutParams);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        textView.setEllipsize(where);
    }

    /**
     * Enabling always moves to state 0 and disabling to state 2, so setEnabled(true) on a loading
     * button also hides its progress bar.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setState(0);
        } else {
            setState(2);
        }
    }

    /**
     * setLoading(false) moves to state 0 even if the button was disabled before loading started,
     * which makes it clickable again.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            setState(1);
        } else {
            setState(0);
        }
    }

    public void setLoadingDrawable(Drawable loadDrawable) {
        this.loadingDrawable = loadDrawable;
        updateViews();
        setState(state);
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
        updateViews();
        setState(state);
    }

    /**
     * 0：正常，1：加载中，2：禁用
     */
    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            setAlpha(1f);
            progressBar.setVisibility(GONE);
            this.setClickable(true);
            buttonLayout.setBackground(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == 1) {
            setAlpha(1f);
            progressBar.setVisibility(VISIBLE);
            this.setClickable(false);
            buttonLayout.setBackground(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == 2) {
            setAlpha(0.2f);
            progressBar.setVisibility(GONE);
            this.setClickable(false);
        }
    }

    /**
     * Unlike updateViews, this writes the value to the text view even when it is empty.
     */
    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    @Deprecated()
    public void setTextDisableColor(int colorId) {
    }

    @Deprecated()
    public void setDisableDrawable(Drawable disableDrawable) {
    }

    /**
     * The value is passed straight to TextView.setTextColor(int) as a colour, so a resource id
     * must be resolved to a colour first. In state 2 the new colour is not applied until the state
     * goes back to 0 or 1.
     */
    public void setTextColor(int colorId) {
        this.textColor = colorId;
        setState(state);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }
}
