/*
 * Builds the body of a text-entry dialog. It finds an edit field and a clear button in the
 * inflated layout, styles them, and shows either the preset text or the hint. It then asks for the
 * soft keyboard after a short delay. One TextWatcher forwards each edit to an optional
 * TextChangeListener and, while showClearButton is set, shows or hides the clear button. d() reads
 * the live text back.
 */
package com.calverex.sensor.rangefinder.view;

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

import androidx.core.content.ContextCompat;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.IContentManager;

public class ContentInputManager extends IContentManager {
    private boolean showClearButton;

    String hint;
    private EditText inputField;
    private Button clearButton;
    private Context context;
    private Context appContext;
    private TextChangeListener textChangeListener;
    String text;

    /**
     * The fields are stored before setupViews runs because that method reads text, hint and
     * context. showClearButton starts as false, so the text-driven clear-button branches stay
     * inactive unless the flag changes.
     */
    public ContentInputManager(Context context, String hint, String text) {
        super(context, R.layout.x, null);
        this.showClearButton = false;
        this.hint = hint;
        this.text = text;
        this.context = context;
        this.setupViews();
    }

    private void setupViews() {
        this.inputField = this.a.findViewById(R.id.j);
        this.clearButton = this.a.findViewById(R.id.b);
        this.inputField.setHintTextColor(ContextCompat.getColor(this.context, com.calverex.sensor.rangefinder.R.color.c));
        this.inputField.setTextColor(Color.WHITE);
        this.a.setBackgroundColor(ContextCompat.getColor(this.context, com.calverex.sensor.rangefinder.R.color.a));
        this.inputField.addTextChangedListener(new TextWatcher() {
            // Android passes the text as it was before the edit here. The listener is therefore
            // told the old value first, and one edit can notify it three times, ending with the
            // new text.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ContentInputManager.this.textChangeListener != null) {
                    ContentInputManager.this.textChangeListener.onInputChanged(s.toString());
                }

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ContentInputManager.this.textChangeListener != null) {
                    ContentInputManager.this.textChangeListener.onInputChanged(s.toString());
                }

                if (ContentInputManager.this.showClearButton) {
                    if (TextUtils.isEmpty(s)) {
                        ContentInputManager.this.clearButton.setVisibility(View.GONE);
                    } else {
                        ContentInputManager.this.clearButton.setVisibility(View.VISIBLE);
                    }
                }

            }

            public void afterTextChanged(Editable s) {
                if (ContentInputManager.this.textChangeListener != null) {
                    ContentInputManager.this.textChangeListener.onInputChanged(ContentInputManager.this.inputField.getText().toString());
                }

            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting empty text goes through the watcher, so the listener also sees the
                // cleared value.
                ContentInputManager.this.inputField.setText("");
            }
        });
        this.inputField.requestFocus();
        // With no preset text, only the hint shows and the clear button is hidden. Otherwise the
        // cursor goes after the last character, e.g. preset "12.5" puts the selection at 4.
        if (TextUtils.isEmpty(this.text)) {
            this.inputField.setHint(this.hint);
            this.clearButton.setVisibility(View.GONE);
        } else {
            this.inputField.setText(this.text);
            this.inputField.setSelection(this.inputField.getText().toString().length());
            if (this.showClearButton) {
                this.clearButton.setVisibility(View.VISIBLE);
            }
        }

        // The keyboard request runs 100 ms later on the main thread, after requestFocus. Removing
        // the callback first keeps at most one request pending. The runnable reads appContext,
        // which is assigned just below, before the delay expires.
        Handler mainHandler = new Handler(b.get().getMainLooper());
        this.appContext = b.get().getApplicationContext();

        mainHandler.removeCallbacks(keyboardRunnable);
        mainHandler.postDelayed(keyboardRunnable, 100);
    }

    public interface TextChangeListener {
        void onInputChanged(String text);
    }

    /**
     * Reads the field's live content, so it reflects edits and clearing rather than the
     * constructor's text argument.
     */
    public Object d() {
        return this.inputField.getText().toString();
    }

    /**
     * Field initializers run before the constructor body, so this is non-null when setupViews
     * posts it.
     */
    public Runnable keyboardRunnable = new Runnable() {
        public void run() {
            showKeyboard(appContext);
        }
    };

    //弹出键盘
    public void showKeyboard(Context context) {
        // Does nothing if the field is missing or no input method service is returned.
        if (this.inputField != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(this.inputField, 0);
            }
        }
    }
}
