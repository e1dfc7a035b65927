/*
 * Forwards edits of the manager's text field to its TextChangeListener and, when the clear button
 * is enabled, hides it for empty text and shows it otherwise. With a listener set, each edit
 * reaches it three times: old text before the change, new text during and after it.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
    LightContentInputManager manager;


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Here s still holds the text before the edit, so the listener briefly sees the old value.
        if (manager.textChangeListener != null) {
            manager.textChangeListener.onTextChanged(s.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (manager.textChangeListener != null) {
            manager.textChangeListener.onTextChanged(s.toString());
        }
        if (manager.clearButtonEnabled) {
            if (TextUtils.isEmpty(s)) {
                manager.clearButton.setVisibility(View.GONE);
            } else {
                manager.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (manager.textChangeListener != null) {
            manager.textChangeListener.onTextChanged(manager.editText.getText().toString());
        }
    }
}
