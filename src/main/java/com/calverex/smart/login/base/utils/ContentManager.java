/*
 * Builds a single TextView as a dialog body: 16dp padding at the sides and bottom and half that on
 * top, 14dp text, centred or start-aligned, with setContent able to replace the text later.
 */
package com.calverex.smart.login.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.dialog.IContentManager;

/**
 * Text body of a sign-in dialog (the experience-mode prompt): one text line, centred or not.
 */
public class ContentManager extends IContentManager {
    private final TextView contentView;

    public ContentManager(Context context, String content, boolean center) {
        super(context, 0, null);
        contentView = new TextView(context);
        // With density 2, 16dp rounds to 32px, so the sides and bottom get 32px and the top 16px.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics()));
        contentView.setPadding(padding, padding / 2, padding, padding);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        contentView.setGravity(center ? Gravity.CENTER : Gravity.START);
        // Null or empty content leaves the view without text until setContent is called.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        a = contentView;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
