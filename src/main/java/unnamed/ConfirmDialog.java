/*
 * The constructor builds the whole layout in code and sets it as the dialog's content: a vertical
 * root holding the title, a content box and a row of two equal-width buttons. Setters change
 * texts, colours, the title style and the content afterwards. A confirm tap goes through a field
 * read at tap time, so the listener may be set before or after show.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The home security's confirm dialog: a title, the screen's own content view and a cancel and a
 * confirm button. Cancel closes the dialog; confirm hands on to the screen's listener, which
 * closes it when it wants.
 */
public class ConfirmDialog extends Dialog {

    private final LinearLayout root;
    private final TextView titleView;
    private final LinearLayout contentBox;
    private final TextView cancelView;
    private final TextView confirmView;
    /**
     * Stays null until set; a confirm tap then does nothing and the dialog stays open.
     */
    private View.OnClickListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in dp and converted by display density, so at density 2.0, 16 dp
        // becomes 32 px.
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(titleView);
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        root.addView(contentBox);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = button(context, android.R.string.cancel);
        confirmView = button(context, android.R.string.ok);
        buttons.addView(cancelView);
        buttons.addView(confirmView);
        root.addView(buttons);
        cancelView.setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        setContentView(root);
    }

    private TextView button(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(dp(48));
        // Zero width with weight 1 on both buttons splits the row evenly. When cancel is GONE,
        // confirm takes the whole row.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    private int dp(int value) {
        // The cast truncates: 15 dp at density 1.5 gives 22.5, which becomes 22 px.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setConfirmBtnText(String text) {
        confirmView.setText(text);
    }

    public void setCancelBtnText(String text) {
        cancelView.setText(text);
    }

    public void setConfirmTextColor(int color) {
        confirmView.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    /** Only the confirm button stays. */
    public void enableSingleButton() {
        cancelView.setVisibility(View.GONE);
    }

    /** A tip: the title stands bold in the middle. */
    public void setTipStyle() {
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Shows the screen's view under the title, the given dp below it. */
    public void setContentLayout(View view, int topMarginDp) {
        // The box holds at most one view, so a second call replaces the first.
        contentBox.removeAllViews();
        // A view can have only one parent, and adding one still attached elsewhere throws
        // IllegalStateException, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(topMarginDp);
        contentBox.addView(view, params);
    }

    public void setConfirmBtnClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }
}
