package com.calverex.smart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text input (AiFeedBackDialogBinding.editText, in the AI feedback dialog's layout). Its
 * callers use it only as an edit text.
 */
public class ThingEditText extends AppCompatEditText {

    public ThingEditText(@NonNull Context context) {
        super(context);
    }

    public ThingEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThingEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
