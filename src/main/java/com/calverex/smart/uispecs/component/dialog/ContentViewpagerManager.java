package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;

/**
 * A dialog content of pages that the user swipes through; it keeps its own height, so a themed dialog
 * does not shrink it to the screen.
 */
public abstract class ContentViewpagerManager extends IContentManager {

    public ContentViewpagerManager(Context context, int layoutId, IDialogListener listener) {
        super(context, layoutId, listener);
    }
}
