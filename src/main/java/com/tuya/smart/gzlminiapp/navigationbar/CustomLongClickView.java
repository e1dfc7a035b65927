/*
 * A long press on this image button fires only after longClickTime: any runnable posted through
 * postDelayed whose class simple name is CheckForLongPress gets that delay instead of the
 * requested one.
 */
package com.tuya.smart.gzlminiapp.navigationbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class CustomLongClickView extends AppCompatImageButton {
    /**
     * Defaults to 6000 ms. It is read when each long-press check is posted, so setLongClickTime
     * affects only presses that start after the call.
     */
    public long longClickTime = 6000;

    public CustomLongClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 将系统长按检测（CheckForLongPress）的延迟替换为自定义时长
    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        String simpleName = action.getClass().getSimpleName();
        return super.postDelayed(action, TextUtils.equals("CheckForLongPress", simpleName) ? longClickTime : delayMillis);
    }

    public void setLongClickTime(long longClickTime) {
        this.longClickTime = longClickTime;
    }
}
