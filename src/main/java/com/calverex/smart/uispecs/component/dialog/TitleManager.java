package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

/**
 * A dialog's title alone: 16dp and bold when {@code boldTitle} is set, else 14dp and plain.
 */
public class TitleManager extends ITitleManager {

    public TitleManager(Context context, String title, boolean boldTitle) {
        super(context, R.layout.J);
        TextView titleView = a.findViewById(R.id.Z1);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, boldTitle ? 16.0F : 14.0F);
        titleView.getPaint().setFakeBoldText(boldTitle);
    }
}
