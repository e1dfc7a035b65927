/*
 * Dialog content with a single text field. The constructor inflates the input layout, and
 * setupViews then finds the field and the clear button, wires text watching, fills in the initial
 * text or the hint, and schedules the soft keyboard. getValue returns whatever text the field
 * holds at the time. An optional TextChangeListener hears every edit, and the clear button empties
 * the field.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import unnamed.DialogContentBase;
import unnamed.R$id;
import unnamed.R$layout;

public class ContentInputManager extends DialogContentBase {

    public Button clearButton;

    public EditText editText;

    public boolean showClear = false;

    public String initialText;

    public String hint;

    public TextChangeListener textChangeListener;

    /**
     * The fields are assigned before setupViews runs because it reads hint and initialText.
     * showClear is still false at this point, so the clear button stays hidden until
     * setShowClear(true) is called.
     */
    public ContentInputManager(Context context, String hint, String initialText) {
        super(context, R$layout.uipsecs_layout_family_dialog_content_input, null);
        this.hint = hint;
        this.initialText = initialText;
        setupViews();
    }

    /**
     * Visibility here depends on initialText, not on the current text: empty initial text hides
     * the button.
     */
    public void setShowClear(boolean showClear){
        this.showClear = showClear;
        if (TextUtils.isEmpty(initialText)){
            clearButton.setVisibility(View.GONE);
        }else{
            if (showClear){
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTextChangeListener(TextChangeListener listener){
        this.textChangeListener = listener;
    }

    @Override
    public Object getValue() {
        return editText.getText().toString();
    }

    /**
     * Does nothing if editText is null or the input method service is unavailable.
     */
    public void showKeyboard(Context context){
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        }
    }

    public final void setupViews(){
        editText = (EditText) rootView.findViewById(R$id.et_content);
        clearButton = (Button) rootView.findViewById(R$id.btn_clear);
        // Each edit calls onTextChange three times: once before the change with the old text, then
        // twice with the new text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null){
                    textChangeListener.onTextChange(s.toString());
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null){
                    textChangeListener.onTextChange(s.toString());
                }

                // When showClear is on, the button follows the current text; e.g. deleting the
                // last character hides it.
                if (showClear){
                    if (TextUtils.isEmpty(s)){
                        clearButton.setVisibility(View.GONE);
                    }else{
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null){
                    textChangeListener.onTextChange(editText.getText().toString());
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Clearing fires the watcher, so the listener sees an empty string, and the button
                // hides when showClear is on.
                editText.setText("");
            }
        });
        editText.requestFocus();
        if (TextUtils.isEmpty(initialText)){
            editText.setHint(hint);
            clearButton.setVisibility(View.GONE);
        }else{
            editText.setText(initialText);
            // Puts the cursor at the end; e.g. initial text "abc" places it at index 3.
            editText.setSelection(editText.getText().toString().length());
            if (showClear){
                clearButton.setVisibility(View.VISIBLE);
            }
        }
        Handler mainHandler = new Handler(contextRef.get().getMainLooper());

        final Context appContext = contextRef.get().getApplicationContext();
        // The keyboard request is deferred 100 ms instead of following requestFocus at once, and
        // the application context is captured for that later call.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                showKeyboard(appContext);
            }
        },100);
    }

    public interface TextChangeListener{
        void onTextChange(String s);
    }
}
