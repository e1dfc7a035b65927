/*
 * Builds a numeric entry dialog body with the same field, clear button, hint and delayed keyboard
 * setup as a plain text input. The field takes decimal numbers, and afterTextChanged normalises
 * every edit through formatDecimalInput before notifying the listener. Each formatting pass fixes
 * one character and returns. Changing the Editable re-enters the watcher, which repeats until
 * there is no leading dot or redundant leading zero, at most five integer digits and at most three
 * decimals.
 */
package com.calverex.sensor.rangefinder.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.dialog.IContentManager;

public class MyContentInputManger extends IContentManager {
    private boolean showClearButton;

    String hint;
    private EditText inputField;
    private Button clearButton;
    private Context context;
    private Context appContext;
    /**
     * 监听输入框文本变化
     */
    private TextChangeListener textChangeListener;

    String text;

    public MyContentInputManger(Context context, String hint, String text) {
        super(context, R.layout.x, null);
        this.showClearButton = false;
        this.hint = hint;
        this.text = text;
        this.context = context;
        this.setupViews();
    }

    private void setupViews() {
        this.inputField = this.a.findViewById(com.calverex.sensor.rangefinder.R.id.b);
        this.clearButton = this.a.findViewById(com.calverex.sensor.rangefinder.R.id.a);
        this.a.setBackgroundColor(ContextCompat.getColor(this.context, com.calverex.sensor.rangefinder.R.color.a));
        this.inputField.setHintTextColor(ContextCompat.getColor(this.context, com.calverex.sensor.rangefinder.R.color.c));
        this.inputField.setTextColor(Color.WHITE);
        // Digits and one decimal point, no
        // sign.
        this.inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        this.inputField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (MyContentInputManger.this.textChangeListener != null) {
                    MyContentInputManger.this.textChangeListener.onInputChanged(s.toString());
                }

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (MyContentInputManger.this.textChangeListener != null) {
                    MyContentInputManger.this.textChangeListener.onInputChanged(s.toString());
                }

                if (MyContentInputManger.this.showClearButton) {
                    if (TextUtils.isEmpty(s)) {
                        MyContentInputManger.this.clearButton.setVisibility(View.GONE);
                    } else {
                        MyContentInputManger.this.clearButton.setVisibility(View.VISIBLE);
                    }
                }

            }

            public void afterTextChanged(Editable s) {
                // Editing s here re-enters this watcher, and the inner passes finish first. This
                // call then notifies the listener with the field's final, corrected text.
                MyContentInputManger.this.formatDecimalInput(s);
                if (MyContentInputManger.this.textChangeListener != null) {
                    MyContentInputManger.this.textChangeListener.onInputChanged(MyContentInputManger.this.inputField.getText().toString());
                }

            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyContentInputManger.this.inputField.setText("");
            }
        });
        this.inputField.requestFocus();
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
        // Shows the keyboard 100 ms later on the main thread. Removing the callback first keeps
        // only one request pending, and appContext is set before it fires.
        Handler mainHandler = new Handler(b.get().getMainLooper());
        this.appContext = b.get().getApplicationContext();

        mainHandler.removeCallbacks(keyboardRunnable);
        mainHandler.postDelayed(keyboardRunnable, 100);
    }

    public interface TextChangeListener {
        void onInputChanged(String text);
    }

    public Object d() {
        return this.inputField.getText().toString();
    }

    /**
     * Initialized before the constructor body runs, so setupViews can post it.
     */
    private Runnable keyboardRunnable = new Runnable() {
        public void run() {
            MyContentInputManger.this.showKeyboard(appContext);
        }
    };

    //弹出键盘
    public void showKeyboard(Context context) {
        if (this.inputField != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(this.inputField, 0);
            }
        }
    }

    /**
     * Makes at most one single-character change per call and relies on the watcher to call it
     * again. Trace for "0123456.78901": the leading zero is dropped, giving "123456.78901". Index
     * 5 is then deleted, giving "12345.78901". Finally the decimals are trimmed one at a time to
     * "12345.789".
     */
    private void formatDecimalInput(Editable s) {
        String input = s.toString();
        int point = input.indexOf(".");
        // A leading dot gets a zero in front, e.g. ".5" becomes "0.5". The exact "00" case that
        // follows keeps a single zero.
        if (point == 0) { //点开头
            s.insert(0, "0");
            return;
        }else if(input.equals("00")){
            s.delete(1, 2);
            return;
        }else if(input.startsWith("0") && input.length() > 1){ //第一位0 后续不为点
            if (point == -1 || point > 1 ){
                s.delete(0, 1);
                return;
            }
        }
        //整数
        if (point < 0 ){
            // Without a dot, the character at index 5 is removed once the text exceeds five
            // digits, e.g. "123456" becomes "12345".
            if(input.length() > 5){
                s.delete(5, 6);
            }
            return;
        }
        // A dot past index 5 means six or more integer digits. Removing index 5 shortens the
        // integer part, e.g. "123456.7" becomes "12345.7".
        if (point > 5) {
            s.delete(5, 6);
            return;
        }
        //小数，保留3位
        int decimalLength = input.length() - point - 1;
        // More than three decimals removes the fourth. For example, "1.2345" has its dot at 1 and
        // length 6, so 4 decimals; deleting index 5 gives "1.234".
        if(decimalLength > 3){
            s.delete(point + 4, point + 5);
        }
    }
}
