package com.zenlanex.smart.gzlminiapp.core.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

/**
 * A dialog of one mini app (its more menu): the screen it is opened from is its owner activity.
 */
public class GZLBaseDialog extends Dialog {
    protected final MiniApp miniApp;

    public GZLBaseDialog(@NonNull Context context, MiniApp miniApp) {
        super(context);
        this.miniApp = miniApp;
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    /** Places the dialog at the gravity's edge, the screen's width wide, over a clear background. */
    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
