/*
 * Draws a fixed count of digit cells and lays a full-size, see-through numeric edit text over
 * them, so taps and typing go to the edit text while the cells mirror its contents. Each text
 * change redraws the cells through showContent, then tells the listener whether digits were added
 * or removed. setPwdMode redraws the cells with dots instead of digits. The cell count is read
 * once from android:maxLength in the constructor and also caps the edit text's length, so the
 * cells and the accepted length match.
 */
package com.calverex.security.vas.setting.password.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A code's input: a row of cells (android:maxLength of them, six if none is given), one a digit, over a hidden
 * edit text that takes the typing. In password mode a cell shows a dot for its digit.
 */
public class VasVerificationCodeView extends FrameLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    private final int etNumber;
    private final PwdTextView[] cells;
    private final CustomEditText input;
    private boolean pwdMode;
    private InputCompleteListener inputCompleteListener;

    public VasVerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read from the android namespace: android:maxLength="4" gives four cells and a four-digit
        // limit, while no attribute set or no maxLength gives six.
        etNumber = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID, "maxLength", 6);
        LinearLayout row = new LinearLayout(context);
        cells = new PwdTextView[etNumber];
        for (int i = 0; i < etNumber; i++) {
            cells[i] = new PwdTextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextSize(22);
            // Width 0 with weight 1 shares the row equally among the cells. The 8-unit side
            // margins are raw pixels, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(8, 0, 8, 0);
            row.addView(cells[i], params);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input = new CustomEditText(context, null);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        // Text, background and cursor are made invisible so only the cells show what was typed,
        // while the edit text still takes focus and input.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showContent();
                if (inputCompleteListener == null) {
                    return;
                }
                // count > 0 means characters were inserted, so inputComplete fires on every typed
                // digit, not only on the last. A listener that needs the whole code compares
                // getInputContent's length with getEtNumber.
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
        this.pwdMode = pwdMode;
        showContent();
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
        return etNumber;
    }

    public void clearInput() {
        // This goes through the watcher like typing does: the cells empty and, if there was text,
        // deleteContent fires.
        input.setText("");
    }

    /** Each cell on the background drawable given; the cell that takes the next digit is the selected one. */
    public void refreshBackground(int length, int backgroundRes) {
        for (int i = 0; i < etNumber; i++) {
            cells[i].setBackgroundResource(backgroundRes);
            // length is the count typed. With six cells and 2 typed, the third cell (index 2) is
            // selected; with all six typed, none is.
            cells[i].setSelected(i == length);
        }
    }

    private void showContent() {
        String content = getInputContent();
        for (int i = 0; i < etNumber; i++) {
            boolean typed = i < content.length();
            if (pwdMode && typed) {
                // The text is cleared so the digit doesn't show under the cell's dots.
                cells[i].setText("");
                cells[i].showDots(0);
            } else {
                cells[i].hideDots();
                cells[i].setText(typed ? String.valueOf(content.charAt(i)) : "");
            }
        }
    }
}
