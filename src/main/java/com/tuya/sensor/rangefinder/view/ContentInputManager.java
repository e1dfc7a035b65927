/*
 * Builds a dialog body with one text field and a clear button, fills it with the given text or
 * else the hint, and opens the soft keyboard shortly afterwards. The constructor runs initViews,
 * which finds the views in the inherited contentView, styles them, attaches the text watcher and
 * the clear action, and schedules the keyboard. Text changes go to TextChangeListener, and
 * getValue returns the current text.
 */
package com.tuya.sensor.rangefinder.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.BaseDialogContent;
import unnamed.ColorRes;
import androidx.core.content.ContextCompat;
import unnamed.UipsecsId;
import unnamed.UipsecsLayout;

public class ContentInputManager extends BaseDialogContent {

    public EditText editText;

    public Button clearButton;

    /**
     * Can only be set after construction, so the initial setText in initViews is not reported;
     * once set, each edit calls it three times, first with the old text and then twice with the
     * new text.
     */
    public TextChangeListener textChangeListener;

    /**
     * The watcher reads this on every change, so setting it after construction affects only later
     * edits; while initViews runs it is still false.
     */
    public boolean showClearButton = false;

    public String hint, text;

    public Context context;

    public ContentInputManager(Context context, String hint, String text) {
        super(context, UipsecsLayout.uipsecs_layout_family_dialog_content_input, null);
        this.hint = hint;
        this.text = text;
        this.context = context;
        initViews();
    }

    @Override
    public Object getValue() {
        // Returns the live text as a String, which is empty when the field is empty.
        return editText.getText().toString();
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(Context context) {
        // Does nothing when the field is missing or no input service is returned.
        if (editText != null) {
            InputMethodManager inputManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 0);
            }

        }
    }


    public final void initViews() {
        editText = (EditText) contentView.findViewById(UipsecsId.et_content);
        clearButton = (Button) contentView.findViewById(UipsecsId.btn_clear);

        editText.setHintTextColor(ContextCompat.getColor(context, ColorRes.dialog_input_hint_text_color));
        editText.setTextColor(Color.WHITE);
        contentView.setBackgroundColor(ContextCompat.getColor(context, ColorRes.dialog_bg));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(editText.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(s.toString());
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChange(s.toString());
                }
                if (showClearButton) {
                    if (TextUtils.isEmpty(s)) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to ViewTrackerAgent; clearing the text then fires the
                // watcher, which hides the button when showClearButton is true.
                ViewTrackerAgent.onClick(v);
                editText.setText("");
            }
        });

        // Focus goes to this field first, because the delayed keyboard request below targets it.
        editText.requestFocus();
        if (TextUtils.isEmpty(text)) {
            editText.setHint(hint);
            clearButton.setVisibility(View.GONE);
        } else {
            editText.setText(text);
            // Places the cursor after the prefilled text, for example after the fourth character
            // of "1.25".
            editText.setSelection(editText.getText().toString().length());
            if (showClearButton) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }

        // Posts to the main looper of the context held by the base class, so the keyboard is
        // requested 100 ms after focus was requested above.
        Handler handler = new Handler(contextRef.get().getMainLooper());
        final Context appContext = contextRef.get().getApplicationContext();
        //延迟100毫秒弹出软键盘
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(appContext);
            }
        }, 100);

    }


    public interface TextChangeListener {
        void onTextChange(String str);
    }
}
