package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.ViewUtil;

/**
 * A footer with a cancel and a confirm button; a button whose text is empty stays hidden. A click
 * hands the content's value ("" without content) to the listener's onCancel or onConfirm, and
 * closes the dialog when that returns true.
 */
public class FooterConfirmAndCancelManager extends IFooterManager {

    private final TextView cancelButton;
    private final TextView confirmButton;
    private boolean linkToInput;

    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, BooleanConfirmAndCancelListener listener) {
        super(context, R.layout.footer_confirm_and_cancel, listener);
        cancelButton = a.findViewById(R.id.w1);
        confirmButton = a.findViewById(R.id.y1);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
        }
        ViewUtil.i(cancelButton, v -> {
            if (e != null && e.onCancel(d == null ? "" : d.d())) {
                close();
            }
        });
        ViewUtil.i(confirmButton, v -> {
            if (e != null && e.onConfirm(d == null ? "" : d.d())) {
                close();
            }
        });
    }

    /** With {@code confirmTextColor} as the confirm button's text colour. */
    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, int confirmTextColor, BooleanConfirmAndCancelListener listener) {
        this(context, cancelText, confirmText, listener);
        confirmButton.setTextColor(confirmTextColor);
    }

    /**
     * With {@code linkToInput}, an input content ({@link ContentInputManager}) keeps confirm greyed
     * and unclickable while its text is empty.
     */
    public FooterConfirmAndCancelManager(Context context, String cancelText, String confirmText, boolean linkToInput, BooleanConfirmAndCancelListener listener) {
        this(context, cancelText, confirmText, listener);
        this.linkToInput = linkToInput;
    }

    public void setButtonColors(int cancelColor, int confirmColor) {
        cancelButton.setTextColor(cancelColor);
        confirmButton.setTextColor(confirmColor);
    }

    @Override
    public void b(IContentManager contentManager) {
        super.b(contentManager);
        if (linkToInput && d instanceof ContentInputManager) {
            enableConfirm(String.valueOf(d.d()));
            ((ContentInputManager) d).setTextChangeListener(this::enableConfirm);
        }
    }

    private void enableConfirm(String text) {
        boolean enabled = !TextUtils.isEmpty(text);
        confirmButton.setAlpha(enabled ? 1.0F : 0.2F);
        confirmButton.setClickable(enabled);
    }

    private void close() {
        if (c != null) {
            c.dismiss();
            c = null;
        }
    }

    /** The confirm button before the cancel one (true) or after it. */
    public void setConfirmFirst(boolean confirmFirst) {
        order(confirmFirst ? confirmButton : cancelButton, confirmFirst ? cancelButton : confirmButton);
    }

    /** The cancel button before the confirm one (true) or after it. */
    public void setCancelFirst(boolean cancelFirst) {
        setConfirmFirst(!cancelFirst);
    }

    private static void order(View first, View second) {
        if (!(first.getParent() instanceof android.view.ViewGroup) || first.getParent() != second.getParent()) {
            return;
        }
        android.view.ViewGroup row = (android.view.ViewGroup) first.getParent();
        int at = Math.min(row.indexOfChild(first), row.indexOfChild(second));
        row.removeView(first);
        row.addView(first, at);
    }

    public void setConfirmVisible(boolean visible) {
        confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The cancel button's text in bold (true) or plain. */
    public void setCancelHighlight(boolean highlight) {
        cancelButton.setTypeface(highlight ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /** The confirm button's text in bold (true) or plain. */
    public void setConfirmHighlight(boolean highlight) {
        confirmButton.setTypeface(highlight ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
