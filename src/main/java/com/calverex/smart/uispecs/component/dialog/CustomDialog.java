package com.calverex.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The dialog of the lighting and theme dialogs. A centred one takes the whole window, on a clear
 * background, so that its content (sized to the screen) places itself.
 */
public class CustomDialog extends Dialog {
    private boolean centered;
    private IContentManager contentManager;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    /** The manager of the dialog's content (its value is read through it). */
    public void setContentManager(IContentManager contentManager) {
        this.contentManager = contentManager;
    }

    public void setCenterMode(boolean centerMode) {
        setCentered(centerMode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (centered && window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
