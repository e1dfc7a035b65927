package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A one-line title whose text shrinks to fit the view's width (the change phone or email password
 * step's title).
 */
public class AdaptWidthTextView extends AppCompatTextView {
    public AdaptWidthTextView(Context context) {
        this(context, null);
    }

    public AdaptWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
