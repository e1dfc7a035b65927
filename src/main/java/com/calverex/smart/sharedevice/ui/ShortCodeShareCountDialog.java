/*
 * Hosts a dialog where the user types how many times a share code may be used, keeping the value
 * between the limit given at construction and a floor applied through the text watcher and
 * keyboard-hide handling. onCreate inflates the layout, wires the buttons, builds the keyboard
 * layout listener and installs the text watcher; onStart and onStop then attach and detach that
 * listener on the scroll container passed in. Whenever the soft keyboard opens, the container is
 * scrolled so the input area's bottom sits just above it. When the keyboard closes, an empty or
 * invalid entry is reset to 1. Confirm hands getCount to the callback and dismisses.
 */
package com.calverex.smart.sharedevice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.utils.KeyboardStateObserver;
import com.calverex.smart.sharedevice.utils.StringUtils;

/**
 * Also registered with the Activity's KeyboardStateObserver in onCreate, so onKeyboardShow and
 * onKeyboardHide run while the dialog is alive.
 */
public class ShortCodeShareCountDialog extends Dialog implements KeyboardStateObserver.OnKeyboardVisibilityListener {
    private onDialogClickCallback clickCallback;
    private View contentView;
    private View scrollContainer;
    private View inputContainer;
    private EditText countInput;
    private Button confirmButton;
    private ImageView closeButton;
    private Context context;
    /**
     * Upper bound for the entered count; larger typed values are rewritten to this.
     */
    private long maxCount;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    /**
     * The context must be an Activity because it is later cast for hiding the keyboard and for the
     * keyboard observer. The view passed in becomes scrollContainer, the view that is scrolled and
     * observed, not the dialog's own layout.
     */
    public ShortCodeShareCountDialog(Activity context, View contentView, long maxCount) {
        super(context);
        this.context = context;
        scrollContainer = contentView;
        this.maxCount = maxCount;
    }

    /**
     * The listener fires on every layout pass of the container while the dialog is shown; it is
     * added in onStart and removed in onStop.
     */
    private void listenForKeyboard(View scrollContainer, final View inputContainer) {
        // Called from onCreate, which runs before onStart on the first show, so the listener
        // exists by the time onStart registers it.
        keyboardLayoutListener = () -> adjustScrollForKeyboard(scrollContainer, inputContainer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    protected void onStop() {
        // Detaching here and resetting scroll to the top means a dialog shown again starts
        // unscrolled and does not leave the listener on the container while hidden.
        scrollContainer.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        scrollContainer.scrollTo(0, 0);
        super.onStop();
    }

    /**
     * 判断是否点击在输入框以外的区域
     */
    private boolean isTouchOutsideInput(View view, MotionEvent event) {
        // Only an EditText focus counts; a null or other focused view returns false, so the
        // keyboard is left alone.
        if (view instanceof EditText) {
            int[] loc = {0, 0};
            view.getLocationInWindow(loc);
            int currentViewWidthBegin = loc[0];
            int currentViewHeightBegin = loc[1];
            int currentViewWidthEnd = loc[0] + view.getWidth();
            int currentViewHeightEnd = loc[1] + view.getHeight();
            // Bounds are strict, so a touch exactly on the edge counts as outside. For an input at
            // x 100 with width 200, a touch at x 250 is inside and at x 300 is outside.
            boolean isInViewX = event.getX() > currentViewWidthBegin && event.getX() < currentViewWidthEnd;
            boolean isInViewY = event.getY() > currentViewHeightBegin && event.getY() < currentViewHeightEnd;
            return !(isInViewX && isInViewY);
        }
        return false;
    }

    /**
     * 调整页面滑动
     */
    private static void adjustScrollForKeyboard(View scrollContainer, View inputContainer) {
        Rect rect = new Rect();
        scrollContainer.getWindowVisibleDisplayFrame(rect);
        // The gap between the root view's bottom and the visible frame's bottom is taken as
        // keyboard height; a gap of 100 or less is treated as no keyboard.
        int keypadHeight = scrollContainer.getRootView().getHeight() - rect.bottom;
        if (keypadHeight > 100) {
            int[] loc = new int[2];
            inputContainer.getLocationInWindow(loc);
            // How far the input area's bottom extends below the visible area. For example, an area
            // ending at 1500 with the frame ending at 1200 scrolls by 300, while one ending at
            // 1000 gives -200, which the max below turns into 0.
            int controlKeyboardLayout = loc[1] + inputContainer.getHeight() - rect.bottom;
            new StringBuilder().append("onGlobalLayout: controlKeyboardLayout=").append(controlKeyboardLayout);
            scrollContainer.scrollTo(0, Math.max(controlKeyboardLayout, 0));
        } else {
            scrollContainer.scrollTo(0, 0);
        }
    }

    /**
     * 监听输入框变化
     */
    private void watchCountInput() {
        // Sets the starting text before the watcher is attached, so this initial value is not
        // checked by it.
        setCount(1);

        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is allowed while editing; onKeyboardHide later replaces it with 1.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Digits too long for a long are capped like any other value above maxCount; the
                // clamp writes back through setCount, which retriggers this watcher once with an
                // in-range value.
                long value;
                try {
                    value = Long.parseLong(s.toString());
                } catch (NumberFormatException e) {
                    // Text that fails to parse but is not all digits, such as a lone minus sign,
                    // is left as typed.
                    if (TextUtils.isDigitsOnly(s)) {
                        setCount(maxCount);
                    }
                    return;
                }
                // With maxCount 5, typing 9 writes 5, which re-enters this method, parses to 5 and
                // stops. A negative parse such as -3 is rewritten to 1.
                if (value > maxCount) {
                    setCount(maxCount);
                } else if (value < 0) {
                    setCount(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置当前修改数量
     * @param count 数量
     */
    private void setCount(long count) {
        setCountText(String.valueOf(count));
    }

    /**
     * 设置分享输入框
     * @param count 数量
     */
    private void setCountText(String count) {
        countInput.setText(count);
        // setText puts the cursor at the start, so it is moved back to the end of the new text.
        countInput.setSelection(getCountText().length());
    }

    @Override
    public void onKeyboardShow() {
        countInput.setSelection(getCountText().length());
    }

    @Override
    public void onKeyboardHide() {
        // Empty text is first reset to 1, so the following check then sees "1" rather than an
        // empty string.
        if (TextUtils.isEmpty(getCountText())) {
            setCount(1);
        }
        if (!TextUtils.isEmpty(getCountText())) {
            if (StringUtils.isInvalidNumber(getCountText())) {
                setCount(1);
            }
        }
        // Moving focus off the input ends editing once the keyboard is gone.
        scrollContainer.requestFocus();
    }

    /**
     * 获取当前输入的数量
     */
    public int getCount() {
        // Empty text yields 1. Otherwise the text is parsed as an int, so non-numeric text throws
        // here.
        String s = getCountText().trim();
        if (s.isEmpty()) {
            return 1;
        }
        return Integer.parseInt(s);
    }

    public String getCountText() {
        return countInput.getText().toString().trim();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch of a gesture is checked, and the event is always passed on to the
        // normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutsideInput(getCurrentFocus(), ev)) {
                KeyboardStateObserver.hideKeyboard((Activity) context);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDialogClickCallback(onDialogClickCallback callback) {
        clickCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(context).inflate(R.layout.c, null);
        setContentView(contentView);
        inputContainer = contentView.findViewById(R.id.n0);
        countInput = contentView.findViewById(R.id.x);
        confirmButton = contentView.findViewById(R.id.e);
        closeButton = contentView.findViewById(R.id.C);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallback != null) {
                    // The count is read before dismiss. The dialog closes whether or not a
                    // callback is set.
                    clickCallback.onConfirm(getCount());
                }
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (getWindow() != null) {
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // 监听软键盘是否弹出
        listenForKeyboard(scrollContainer, inputContainer);
        watchCountInput();
        KeyboardStateObserver.getKeyboardStateObserver((Activity) context).setKeyboardVisibilityListener(this);
    }
    public interface onDialogClickCallback{
        void onConfirm(int count);
    }
}
