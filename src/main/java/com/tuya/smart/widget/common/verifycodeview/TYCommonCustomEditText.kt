/*
 * Edit text whose input connection is wrapped so soft keyboard deletions reach the view as DEL key
 * events. deleteSurroundingText turns a one-character backspace into a down/up DEL pair.
 * sendKeyEvent calls the onDeleteKeyPressed hook for each DEL down event before passing the event
 * on, so hardware and soft deletes follow the same path.
 */
package com.tuya.smart.widget.common.verifycodeview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper

import com.tuya.smart.widget.TYEditText

@SuppressLint("AppCompatCustomView")
class TYCommonCustomEditText : TYEditText {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Wraps whatever the parent returns, even null; the wrapper is created mutable.
        return DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    fun onDeleteKeyPressed() {

    }

    inner class DeleteKeyInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            // A single backspace is turned into DEL key events
            return if (beforeLength == 1 && afterLength == 0) {
                // The && means the up event is sent only if the down event returned true; for
                // example beforeLength 2 or afterLength 1 skips this and goes to the parent
                // unchanged.
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))

            } else super.deleteSurroundingText(beforeLength, afterLength)
        }


        override fun sendKeyEvent(event: KeyEvent): Boolean {
            // Only DEL key-down triggers the hook, so one press with its up event counts once; all
            // other events pass through untouched.
            if (event.action != KeyEvent.ACTION_DOWN || event.keyCode != KeyEvent.KEYCODE_DEL) {
                return super.sendKeyEvent(event)
            }

            onDeleteKeyPressed()

            return super.sendKeyEvent(event)
        }
    }

}
