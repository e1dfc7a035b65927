package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices, one row each. A click hands the row's index to the listener's onConfirm and
 * closes the dialog when that returns true. Rows are parted by lines; with {@code noTitle} the
 * list starts the dialog and has no line above its first row.
 */
public class ContentMultiTextManager extends IContentManager {

    private int selected = -1;

    public ContentMultiTextManager(Context context, String[] items, boolean noTitle, BooleanConfirmAndCancelListener listener) {
        super(context, 0, listener);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            if (i > 0 || !noTitle) {
                View line = new View(context);
                line.setBackgroundColor(0xFFE5E5E5);
                list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Math.round(density / 2))));
            }
            TextView row = new TextView(context);
            row.setText(items[i]);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            final int index = i;
            row.setOnClickListener(v -> choose(index));
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(48 * density)));
        }
        a = list;
    }

    public ContentMultiTextManager(Context context, String[] items, BooleanConfirmAndCancelListener listener) {
        this(context, items, false, listener);
    }

    /** The rows in the colour resource textColorRes. */
    public ContentMultiTextManager(Context context, String[] items, int textColorRes, BooleanConfirmAndCancelListener listener) {
        this(context, items, false, listener);
        int color = context.getResources().getColor(textColorRes);
        LinearLayout list = (LinearLayout) a;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) {
                ((TextView) list.getChildAt(i)).setTextColor(color);
            }
        }
    }

    private void choose(int index) {
        selected = index;
        if (c instanceof BooleanConfirmAndCancelListener && !((BooleanConfirmAndCancelListener) c).onConfirm(index)) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The index of the row chosen last, or -1. */
    @Override
    public Object d() {
        return selected;
    }
}
