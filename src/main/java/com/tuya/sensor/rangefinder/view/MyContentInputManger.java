/*
 * Variant of the input dialog body that accepts only decimal numbers and reshapes each edit
 * through formatInput. The constructor runs initViews, which finds the views in the inherited
 * contentView, sets numeric input, and adds a watcher that formats before it notifies
 * TextChangeListener. It also wires the clear button, fills in text or hint, and asks for the
 * keyboard after 100 ms. Formatting allows at most five integer digits and three decimals, adds a
 * zero before a bare point and drops extra leading zeros.
 */
package com.tuya.sensor.rangefinder.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.BaseDialogContent;
import unnamed.ColorRes;
import androidx.core.content.ContextCompat;
import unnamed.RangeFinderId;
import unnamed.RangeFinderLayout;

public class MyContentInputManger extends BaseDialogContent {

    public EditText editText;

    public Button clearButton;

    public TextChangeListener textChangeListener;

    /**
     * Read by the watcher on each change, so setting it after construction only affects later
     * edits.
     */
    public boolean showClearButton = false;

    public String hint, text;

    public Context context;

    public MyContentInputManger(Context context, String hint, String text) {
        super(context, RangeFinderLayout.uipsecs_layout_family_dialog_content_input, null);
        this.hint = hint;
        this.text = text;
        this.context = context;
        initViews();
    }

    @Override
    public Object getValue() {
        return editText.getText().toString();
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(Context context) {
        if (editText != null) {
            InputMethodManager inputManager =
                    (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 0);
            }
        }
    }

    public final void initViews() {
        editText = (EditText) contentView.findViewById(RangeFinderId.et_content);
        clearButton = (Button) contentView.findViewById(RangeFinderId.btn_clear);
        contentView.setBackgroundColor(ContextCompat.getColor(context, ColorRes.dialog_bg));
        editText.setHintTextColor(ContextCompat.getColor(context, ColorRes.dialog_input_hint_text_color));
        editText.setTextColor(Color.WHITE);

        //限制输入东西
        editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);

        //设置输入通知
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // Editing s here re-enters this watcher, so formatInput fixes one problem per pass
                // and the nested passes handle the rest; the listener below reads editText, so the
                // outermost pass reports the final text.
                formatInput(s);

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
                ViewTrackerAgent.onClick(v);
                editText.setText("");
            }
        });

        editText.requestFocus();
        if (TextUtils.isEmpty(text)) {
            editText.setHint(hint);
            clearButton.setVisibility(View.GONE);
        } else {
            editText.setText(text);
            // Cursor goes after the prefilled text, so typing continues at the end.
            editText.setSelection(editText.getText().toString().length());
            if (showClearButton) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }

        // Keyboard request runs on the main looper 100 ms after the focus request above.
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

    /**
     * Makes at most one edit and returns; the watcher then calls it again on the changed text
     * until no rule applies.
     */
    public final void formatInput(Editable editable) {
        String input = editable.toString();
        //小数点处理
        int index = input.indexOf(".");
        if (index == 0) {
            // ".5" becomes "0.5".
            editable.insert(0, "0");
            return;
        } else if (input.equals("00")) {
            // "00" becomes "0".
            editable.delete(1, 2);
            return;
        } else if (input.startsWith("0")
                && input.length() > 1
                && (index == -1 || index > 1)) {
            // A leading zero is dropped when a digit follows it, so "05" becomes "5" and "012.3"
            // becomes "12.3", while "0.5" keeps it because the point is at index 1.
            editable.delete(0, 1);
            return;
        } else if (index < 0) {
            if (input.length() > 5) {
                // With no point, "123456" loses its sixth character and becomes "12345".
                editable.delete(5, 6);
            }
            return;
        } else if (index > 5) {
            // With six or more digits before the point, "123456.7" loses the character at index 5
            // and becomes "12345.7".
            editable.delete(5, 6);
            return;
        } else if (input.length() - index - 1 > 3) {
            // With more than three decimals, "1.2345" has the point at index 1, so the character
            // at index 5 is removed, giving "1.234".
            editable.delete(index + 3 + 1, index + 3 + 2);
            return;
        }
    }

    public interface TextChangeListener {
        void onTextChange(String str);
    }
}
