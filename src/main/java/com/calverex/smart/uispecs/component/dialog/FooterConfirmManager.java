package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

/**
 * A footer with one confirm button. A click hands the content's value ("" without content) to
 * the listener's onConfirm, and closes the dialog when that returns true.
 */
public class FooterConfirmManager extends IFooterManager {

    public FooterConfirmManager(Context context, BooleanConfirmAndCancelListener listener, String buttonText) {
        super(context, R.layout.footer_confirm, listener);
        TextView button = a.findViewById(R.id.n1);
        button.setText(buttonText);
        ViewUtil.i(button, v -> {
            if (e != null && e.onConfirm(d == null ? "" : d.d()) && c != null) {
                c.dismiss();
                c = null;
            }
        });
    }

    public FooterConfirmManager(int textColor, Context context, BooleanConfirmAndCancelListener listener, String buttonText) {
        this(context, listener, buttonText);
        ((TextView) a.findViewById(R.id.n1)).setTextColor(textColor);
    }
}
