package com.tuya.smart.login.base.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The verification code field: a code of a fixed number of digits (six). Each digit typed tells the
 * listener (inputComplete; the screen acts once the code is whole), each digit deleted too
 * (deleteContent). In password mode the digits are hidden.
 */
public class VerificationCodeView extends LinearLayout {
    private static final int CODE_LENGTH = 6;

    private final EditText input;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setGravity(Gravity.CENTER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setLetterSpacing(0.5f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (inputCompleteListener == null) {
                    return;
                }
                if (count > 0) {
                    inputCompleteListener.inputComplete();
                } else if (before > 0) {
                    inputCompleteListener.deleteContent();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setPwdMode(boolean pwdMode) {
        input.setInputType(pwdMode ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_NUMBER);
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    /** The digits typed so far. */
    public String getInputContent() {
        return input.getText().toString();
    }

    /** The number of digits of a whole code. */
    public int getEtNumber() {
        return CODE_LENGTH;
    }

    public void clearInputContent() {
        input.setText("");
    }
}
