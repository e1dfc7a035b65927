package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;

/**
 * Content made of a view that the caller built: the dialog shows it as it is.
 */
public class ContentCustomManager extends IContentManager {

    public ContentCustomManager(Context context, View view) {
        super(context, 0, null);
        a = view;
    }
}
