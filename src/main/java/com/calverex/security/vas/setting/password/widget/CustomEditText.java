/*
 * A text field that reports each backspace through an overridable onBackspace hook. It wraps the
 * keyboard's input connection. A one-character delete before the cursor is turned into a delete
 * key down/up pair. Every delete key-down passing through the wrapper calls onBackspace before
 * being forwarded. So the hook fires both when a keyboard sends delete key events and when it
 * deletes text directly.
 */
package com.calverex.security.vas.setting.password.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class CustomEditText extends EditText {

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Empty here, and subclasses override it. It runs once per key-down and does not depend on the
     * field's text, so it still fires when the field is empty.
     */
    public void onBackspace(){}

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The wrapper is built in mutable mode around the connection that EditText creates, so
        // normal editing still reaches the real connection.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs),
                true);
    }

    private class ZanyInputConnection extends InputConnectionWrapper {
        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only the exact case of one character before the cursor and none after is converted,
            // and any other delete passes through unchanged. The && stops the up event from being
            // sent if the down event is refused, and true is returned only when both are accepted.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Up events and other keys skip the hook. The hook runs before the event is forwarded.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                onBackspace();
            }
            return super.sendKeyEvent(event);
        }
    }

}
