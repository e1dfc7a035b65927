/*
 * A dialog with no title bar whose window, each time it starts, gets a transparent background,
 * full screen width and a height that follows its content.
 */
package com.tuya.smart.familylist.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

public class FunListDialog extends Dialog {

    public FunListDialog(@NonNull Context context) {
        super(context);
        // Window features must be requested before any content is set, which is why this happens
        // in the constructor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
