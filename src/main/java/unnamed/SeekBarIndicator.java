/*
 * Wraps a TextView in a non-touchable PopupWindow anchored to the seek bar view. Callers set the
 * text, call show with the thumb's x, then updatePosition while dragging and hide at the end. Each
 * placement measures the text first so the bubble can be centred and lifted clear of the anchor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The bubble that a seek bar shows above its thumb while it is dragged, holding the value. Type 0
 * is a rounded bubble, any other a plain box.
 */
public class SeekBarIndicator {
    private final View anchor;
    private final TextView textView;
    private final PopupWindow popup;

    public SeekBarIndicator(Context context, int type, View anchor) {
        this.anchor = anchor;
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        // 6 dp in pixels; at density 2, pad is 12 px, giving 24 px side padding, 12 px top and
        // bottom, and a 48 px corner radius for type 0.
        int pad = Math.round(6 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(2 * pad, pad, 2 * pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC333333);
        background.setCornerRadius(type == 0 ? 4 * pad : 0);
        textView.setBackground(background);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not touchable, so touches pass through to the seek bar beneath.
        popup.setTouchable(false);
    }

    public void setProgressText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Shows the bubble centred over {@code x}, an x within the anchor. */
    public void show(int x) {
        // Without a window token the anchor is not attached and the popup cannot be shown, so
        // nothing happens.
        if (anchor.getWindowToken() == null) {
            return;
        }
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor, so lifting by the anchor's height plus
        // the bubble's puts the bubble's bottom at the anchor's top.
        int yOff = -(anchor.getHeight() + textView.getMeasuredHeight());
        if (popup.isShowing()) {
            // -1 keeps the current width and height.
            popup.update(anchor, offsetX(x), yOff, -1, -1);
        } else {
            popup.showAsDropDown(anchor, offsetX(x), yOff);
        }
    }

    /**
     * Only while shown, so a drag event after hide does not bring the bubble back.
     */
    public void updatePosition(int x) {
        if (popup.isShowing()) {
            show(x);
        }
    }

    public void hide() {
        popup.dismiss();
    }

    private int offsetX(int x) {
        // Example: padding 20, x 100 and a 60 px bubble give 20 + 100 - 30 = 90, the bubble's left
        // edge from the anchor's left.
        return anchor.getPaddingLeft() + x - textView.getMeasuredWidth() / 2;
    }
}
