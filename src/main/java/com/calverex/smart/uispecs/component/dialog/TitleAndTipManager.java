package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

/**
 * A dialog's title with a tip under it; each is hidden when its text is empty. The title is 16dp
 * and bold when {@code boldTitle} is set, else 14dp and plain; the tip is centred unless
 * {@code leftAlign} is set, and a divider closes the part when {@code showDivider} is set.
 */
public class TitleAndTipManager extends ITitleManager {

    public TitleAndTipManager(Context context, String title, String tip, boolean boldTitle) {
        this(context, title, tip, boldTitle, false);
    }

    public TitleAndTipManager(Context context, String title, String tip, boolean boldTitle, boolean leftAlign) {
        this(context, title, tip, boldTitle, leftAlign, false);
    }

    public TitleAndTipManager(Context context, String title, String tip, boolean boldTitle, boolean leftAlign, boolean showDivider) {
        super(context, R.layout.K);
        TextView titleView = a.findViewById(R.id.Z1);
        TextView tipView = a.findViewById(R.id.Y1);
        a.findViewById(R.id.j2).setVisibility(showDivider ? View.VISIBLE : View.GONE);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        tipView.setText(tip);
        tipView.setGravity(leftAlign ? Gravity.START : Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boldTitle ? 16.0F : 14.0F);
        titleView.getPaint().setFakeBoldText(boldTitle);
    }
}
