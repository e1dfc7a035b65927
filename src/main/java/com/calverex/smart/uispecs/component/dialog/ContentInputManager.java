package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.calverex.smart.uispecs.R;

/**
 * Dialog content with one text field (hint shown while the given text is empty) and a clear
 * button; {@link #d()} is the field's text, and a listener set with {@link #setTextChangeListener} hears each change.
 * The older tree's ContentInputManager under the newest name.
 */
public class ContentInputManager extends IContentManager {

    private final EditText editText;
    private final Button clearButton;
    private TextChangeListener textChangeListener;

    public ContentInputManager(Context context, String hint, String text) {
        super(context, R.layout.x, null);
        editText = a.findViewById(R.id.j);
        clearButton = a.findViewById(R.id.b);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s.toString());
                }
            }
        });
        clearButton.setOnClickListener(v -> editText.setText(""));
        clearButton.setVisibility(View.GONE);
        editText.requestFocus();
        if (TextUtils.isEmpty(text)) {
            editText.setHint(hint);
        } else {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
        // The keyboard opens 100 ms later, once the dialog's window is attached.
        final Context appContext = context.getApplicationContext();
        new Handler(context.getMainLooper()).postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }, 100);
    }

    /** Shows the clear button beside the field, or hides it. */
    public void setShowClear(boolean showClear) {
        clearButton.setVisibility(showClear ? View.VISIBLE : View.GONE);
    }

    /** Sets the listener that hears each change of the text. */
    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    @Override
    public Object d() {
        return editText.getText().toString();
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
