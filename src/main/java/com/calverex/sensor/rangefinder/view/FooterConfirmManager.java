/*
 * Builds a single-button dialog footer. The button takes the caller's label and color, and a
 * divider is tinted. A tap calls onConfirm and dismisses the dialog only when that returns true.
 */
package com.calverex.sensor.rangefinder.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.sensor.rangefinder.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class FooterConfirmManager extends IFooterManager {
    private String text;
    private Context context;

    public FooterConfirmManager(int textColor, Context context, BooleanConfirmAndCancelListener listener, String buttonText) {
        super(context, R.layout.c, listener);
        this.text = buttonText;
        this.context = context;
        this.setupConfirmButton(textColor);
    }

    private void setupConfirmButton(int textColor) {
        TextView view = (TextView) this.a.findViewById(com.calverex.smart.uispecs.R.id.n1);
        View line = this.a.findViewById(com.calverex.smart.uispecs.R.id.f);
        this.a.setBackgroundResource(R.drawable.n);
        line.setBackgroundColor(ContextCompat.getColor(this.context, R.color.b));
        // The label is set even when empty or null, unlike the two-button footer, which fills only
        // non-empty labels.
        view.setText(this.text);
        view.setTextColor(textColor);
        ViewUtil.i(view, new View.OnClickListener() {
            public void onClick(View v) {
                // An empty string is passed when there is nothing to read. After dismissing, the
                // dialog reference is cleared, so a repeated tap does nothing.
                if (FooterConfirmManager.this.e != null && FooterConfirmManager.this.e.onConfirm(FooterConfirmManager.this.d == null ? "" : FooterConfirmManager.this.d.d())) {
                    if (FooterConfirmManager.this.c != null) {
                        FooterConfirmManager.this.c.dismiss();
                        FooterConfirmManager.this.c = null;
                    }
                }

            }
        });
    }
}
