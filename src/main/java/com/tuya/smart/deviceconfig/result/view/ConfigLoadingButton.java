/*
 * Compound button that inflates its own layout, made of a background container, a progress spinner
 * and a text label, and switches among three looks: normal, loading and disabled. The constructor
 * reads text, colors, background drawables and a starting state from XML attributes. It then
 * applies the text and spinner drawable, and then that state. setState, setLoading and setEnabled
 * all end in one switch that sets spinner visibility, clickability, background and text color
 * together. The remaining setters change only the label.
 */
package com.tuya.smart.deviceconfig.result.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;

import unnamed.ResIds;

/**
 * Configuration interface Loading Button
 */

public class ConfigLoadingButton extends LinearLayout {
    public static int STATE_NORMAL = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_DISABLED = 2;
    /**
     * Starting state read from XML and applied once by the constructor.
     */
    private int state;

    /**
     * Background resource ids; each is 0 when its attribute is absent, which setBackgroundResource
     * treats as no background.
     */
    private int normalDrawable;
    private int loadingDrawable;
    private int disableDrawable;

    /**
     * Label colors for the normal and loading looks and for the disabled look; the defaults come
     * from the white and text_gray color resources.
     */
    private int textColor;
    private int disableTextColor;
    private String text;

    private LinearLayout buttonLayout;
    private ProgressBar progressBar;
    private TextView textView;

    public ConfigLoadingButton(Context context) {
        this(context, null);
    }

    public ConfigLoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfigLoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(56535);
        // Inflates with attachToRoot true, so the layout becomes this view's child and the
        // findViewById lookups below resolve inside it.
        LayoutInflater.from(context).inflate(ResIds.layout.uipsecs_loading_button, this, true);
        buttonLayout = (LinearLayout) findViewById(ResIds.id.ll_btn);
        progressBar = (ProgressBar) findViewById(ResIds.id.progress);
        textView = (TextView) findViewById(ResIds.id.text);
        // Must run before updateViews and setState, which read the fields it fills.
        readAttributes(context, attrs);
        updateViews();
        setState(state);
        AppMethodBeat.o(56535);
    }

    private void updateViews(){
        AppMethodBeat.i(56536);
        // An empty or missing text attribute keeps whatever label the inflated layout already has.
        if (!TextUtils.isEmpty(text)){
            textView.setText(text);
        }
        // An id of 0 means no loadingDrawable attribute, so the spinner keeps its default
        // indeterminate drawable.
        if (loadingDrawable!=0){
            progressBar.setIndeterminateDrawable(getResources().getDrawable(loadingDrawable));
        }
        AppMethodBeat.o(56536);
    }

    /**
     * Loading keeps the normal background and color but shows the spinner and blocks clicks. Any
     * value other than 0, 1 or 2 changes nothing.
     */
    public void setState(int state){
        AppMethodBeat.i(56537);
        if (state == STATE_NORMAL){
            progressBar.setVisibility(GONE);
            setClickable(true);
            buttonLayout.setBackgroundResource(normalDrawable);
            textView.setTextColor(textColor);
        } else if (state == STATE_LOADING){
            progressBar.setVisibility(VISIBLE);
            setClickable(false);
            buttonLayout.setBackgroundResource(normalDrawable);
            textView.setTextColor(textColor);
        } else if(state == STATE_DISABLED){
            progressBar.setVisibility(GONE);
            setClickable(false);
            buttonLayout.setBackgroundResource(disableDrawable);
            textView.setTextColor(disableTextColor);
        }
        AppMethodBeat.o(56537);
    }

    /**
     * Maps true to loading and false to normal, so ending a load never brings back the disabled
     * look.
     */
    public void setLoading(boolean isLoading){
        AppMethodBeat.i(56538);
        if (isLoading){
            setState(STATE_LOADING);
        }else{
            setState(STATE_NORMAL);
        }
        AppMethodBeat.o(56538);
    }

    public void setText(String text){
        AppMethodBeat.i(56539);
        this.text = text;
        textView.setText(text);
        AppMethodBeat.o(56539);
    }

    /**
     * The color is not stored in textColor, so the next setState call puts the attribute color
     * back.
     */
    public void setTextColor(int color){
        AppMethodBeat.i(56540);
        textView.setTextColor(color);
        AppMethodBeat.o(56540);
    }

    public void setEllipsize(TextUtils.TruncateAt style){
        AppMethodBeat.i(56541);
        textView.setEllipsize(style);
        AppMethodBeat.o(56541);
    }

    @Override
    public void setEnabled(boolean enabled) {
        AppMethodBeat.i(56542);
        super.setEnabled(enabled);
        if(enabled){
            setState(STATE_NORMAL);
        }else{
            setState(STATE_DISABLED);
        }
        AppMethodBeat.o(56542);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        AppMethodBeat.i(56543);
        // Works with a null AttributeSet, as passed by the one-argument constructor; every
        // attribute then takes its default.
        TypedArray ta = context.obtainStyledAttributes(attrs,ResIds.styleable.LoadingButton);
        text = ta.getString(ResIds.styleable.LoadingButton_text);
        textColor = ta.getColor(ResIds.styleable.LoadingButton_textColor, getResources().getColor(ResIds.color.white));
        disableTextColor = ta.getColor(ResIds.styleable.LoadingButton_textDisableColor, getResources().getColor(ResIds.color.text_gray));
        normalDrawable = ta.getResourceId(ResIds.styleable.LoadingButton_normalDrawable,0);
        loadingDrawable = ta.getResourceId(ResIds.styleable.LoadingButton_loadingDrawable,0);
        disableDrawable = ta.getResourceId(ResIds.styleable.LoadingButton_disableDrawable,0);
        // The state attribute is read as an integer, defaulting to normal (0).
        state = ta.getInt(ResIds.styleable.LoadingButton_state,STATE_NORMAL);
        // All values are already copied into fields, so the array is not read after recycling.
        ta.recycle();
        AppMethodBeat.o(56543);
    }
}
