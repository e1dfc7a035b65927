/*
 * Content manager for a text-entry dialog whose value is the edit text's current string. The
 * clear-button listener and text watcher read its package fields, and the watcher forwards changes
 * to the single TextChangeListener set here; showKeyboard requests the soft keyboard for the
 * field.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

public class LightContentInputManager extends IContentManager {
    EditText editText;
    Button clearButton;
    TextChangeListener textChangeListener;
    boolean clearButtonEnabled;

    @Override
    public Object getValue() {
        return editText.getText().toString();
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(Context context) {
        // Does nothing when editText is unset or no input method service is returned.
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    protected LightContentInputManager() {
        super(null, 0, null);
    }

    public interface TextChangeListener {
        void onTextChanged(String text);
    }

    public static class Builder {
    }
}
