/*
 * Builds a single-line text input with a 24dp clear icon after it, all in code as one horizontal
 * row. A text watcher on the input drives the icon: it shows for any non-empty text and hides for
 * empty text, whether the text was typed or set through setText. Tapping the icon empties the
 * input, which hides the icon through that same watcher, and then passes the click to the optional
 * clear listener. The remaining methods forward to the inner EditText.
 */
package com.calverex.smart.widget.common.clearedittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * An input line with a clear button at its end: the button shows while there is text, and a tap
 * on it empties the text and then tells the listener set by {@link #setClearClickListener}.
 */
public class ThingCommonClearEditText extends LinearLayout {

    private final EditText editText;
    private final ImageView clearButton;
    @Nullable
    private View.OnClickListener clearClickListener;

    public ThingCommonClearEditText(Context context) {
        this(context, null);
    }

    public ThingCommonClearEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThingCommonClearEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        // Width 0 with weight 1 lets the input take all the width the clear icon leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearButton = new ImageView(context);
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearButton.setContentDescription("Clear");
        // 24dp converted to pixels for the current density, e.g. 72 px at density 3.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        addView(clearButton, new LayoutParams(size, size));
        // Starts hidden because the input starts empty; the watcher shows it once text arrives.
        clearButton.setVisibility(GONE);
        clearButton.setOnClickListener(v -> {
            // Clearing first makes the watcher hide the icon before the listener runs, so the
            // listener already sees empty text.
            editText.setText("");
            if (clearClickListener != null) {
                clearClickListener.onClick(v);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typed text and for setText calls alike, including the clear tap and
                // setEditTextStr.
                clearButton.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /** The text typed so far, never null. */
    public String getEditTextContent() {
        return editText.getText().toString();
    }

    /** Sets the text and puts the cursor at its end. */
    public void setEditTextStr(@Nullable String text) {
        editText.setText(text);
        // Selecting at the text's length puts the cursor after the last character; for empty text
        // that is position 0.
        editText.setSelection(editText.getText().length());
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setEditHint(@Nullable CharSequence hint) {
        editText.setHint(hint);
    }

    public void setClearClickListener(@Nullable View.OnClickListener listener) {
        clearClickListener = listener;
    }
}
