package com.tuya.smart.camera.func;

import com.tuya.smart.camera.R;

/**
 * Feedback menu entry; the click is carried by the msgClick message.
 */
public class FuncFeedback extends DevFunc {

    public FuncFeedback(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_feedback;
    }
}
