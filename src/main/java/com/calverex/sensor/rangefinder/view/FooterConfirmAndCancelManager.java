/*
 * Builds a dialog footer with cancel and confirm buttons separated by tinted divider lines. Taps
 * go to a BooleanConfirmAndCancelListener through onCancel or onConfirm, and the dialog is
 * dismissed only when that call returns true. When linkToInput is set, attaching content of the
 * uispecs library's ContentInputManager type dims and disables confirm while that input is empty.
 * The confirm state then follows the text as it changes.
 */
package com.calverex.sensor.rangefinder.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.sensor.rangefinder.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IContentManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.ViewUtil;

public class FooterConfirmAndCancelManager extends IFooterManager {

    private TextView cancelButton;
    private TextView confirmButton;
    private boolean linkToInput;
    private String cancelText;
    private String confirmText;
    private Context context;

    /**
     * setupButtons runs here, before the six-argument constructor assigns linkToInput. This order
     * works because the flag is read only later, in b(...).
     */
    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, int confirmTextColor, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.d, listener);
        this.linkToInput = false;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.context = context;
        this.setupButtons(confirmTextColor);
    }

    private void setupButtons(int confirmTextColor) {
        this.a.setBackgroundResource(R.drawable.n);
        this.cancelButton = (TextView) this.a.findViewById(com.calverex.smart.uispecs.R.id.w1);
        this.confirmButton = (TextView) this.a.findViewById(com.calverex.smart.uispecs.R.id.y1);
        View line2 = this.a.findViewById(com.calverex.smart.uispecs.R.id.e2);
        View line1 = this.a.findViewById(com.calverex.smart.uispecs.R.id.j2);
        line2.setBackgroundColor(ContextCompat.getColor(this.context, R.color.b));
        line1.setBackgroundColor(ContextCompat.getColor(this.context, R.color.b));
        // A button is made visible only when its label is non-empty. With an empty or null label,
        // its visibility stays as the layout defines it.
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setText(this.cancelText);
        }

        if (!TextUtils.isEmpty(this.confirmText)) {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.confirmButton.setText(this.confirmText);
        }
        this.cancelButton.setTextColor(Color.WHITE);
        // Only the confirm label takes the caller's color; cancel is always white.
        this.confirmButton.setTextColor(confirmTextColor);
        ViewUtil.i(this.cancelButton, new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses only when onCancel returns true, so a false return keeps the dialog
                // open. The dialog reference is then cleared, so a repeated tap cannot dismiss it
                // a second time. An empty string is sent when nothing is attached to read from.
                if (FooterConfirmAndCancelManager.this.e != null && FooterConfirmAndCancelManager.this.e.onCancel(FooterConfirmAndCancelManager.this.d == null ? "" : FooterConfirmAndCancelManager.this.d.d())) {
                    if (FooterConfirmAndCancelManager.this.c != null) {
                        FooterConfirmAndCancelManager.this.c.dismiss();
                        FooterConfirmAndCancelManager.this.c = null;
                    }
                }

            }
        });
        ViewUtil.i(this.confirmButton, new View.OnClickListener() {
            public void onClick(View v) {
                // Same rule as cancel, but through onConfirm.
                if (FooterConfirmAndCancelManager.this.e != null && FooterConfirmAndCancelManager.this.e.onConfirm(FooterConfirmAndCancelManager.this.d == null ? "" : FooterConfirmAndCancelManager.this.d.d())) {
                    if (FooterConfirmAndCancelManager.this.c != null) {
                        FooterConfirmAndCancelManager.this.c.dismiss();
                        FooterConfirmAndCancelManager.this.c = null;
                    }
                }

            }
        });
    }

    /**
     * The base attachment runs first. The input link applies only with linkToInput set and content
     * of the uispecs library's ContentInputManager type; this package's ContentInputManager and
     * MyContentInputManger do not match that check. For a match, the confirm state is set from the
     * current text and a listener keeps it updated.
     */
    public void b(IContentManager contentManager) {
        super.b(contentManager);
        if (this.linkToInput && this.d instanceof com.calverex.smart.uispecs.component.dialog.ContentInputManager) {
            if (TextUtils.isEmpty(String.valueOf(((com.calverex.smart.uispecs.component.dialog.ContentInputManager) this.d).d()))) {
                // The disabled look is 20% opacity and not clickable. For example, an empty field
                // gives alpha 0.2, and typing any character restores 1.0 and clickability.
                this.confirmButton.setAlpha(0.2F);
                this.confirmButton.setClickable(false);
            } else {
                this.confirmButton.setAlpha(1.0F);
                this.confirmButton.setClickable(true);
            }

            ((com.calverex.smart.uispecs.component.dialog.ContentInputManager) this.d).setTextChangeListener(new com.calverex.smart.uispecs.component.dialog.ContentInputManager.TextChangeListener() {
                public void onTextChanged(String text) {
                    if (TextUtils.isEmpty(text)) {
                        FooterConfirmAndCancelManager.this.confirmButton.setAlpha(0.2F);
                        FooterConfirmAndCancelManager.this.confirmButton.setClickable(false);
                    } else {
                        FooterConfirmAndCancelManager.this.confirmButton.setAlpha(1.0F);
                        FooterConfirmAndCancelManager.this.confirmButton.setClickable(true);
                    }

                }
            });
        }

    }

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, int confirmTextColor, boolean linkToInput, BooleanConfirmAndCancelListener listener) {
        this(context, cancelText, confirmText, confirmTextColor, listener);
        this.linkToInput = linkToInput;
    }
}
