/*
 * Gives screen width, height and dp-to-pixel conversion, fills and shows an empty-list tip, and
 * builds a dialog pinned to the bottom of the screen. The overloads without a Context read the
 * system resources' display metrics, which ignore any one context's configuration. The Context
 * overloads read that context's own metrics. screenWidth and dp2px only delegate to the other
 * methods.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/** Screen sizes, dp conversion, the empty-list tip and the bottom sheet dialog of older screens. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int dpToPx(float dp) {
        // Adds 0.5 before the cast to round to nearest for non-negative dp: 1 dp at density 1.5
        // gives 1.5 + 0.5 = 2.0, so 2 pixels.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    /** Shows the empty-list tip: its picture above its text. */
    public static void showEmptyTip(Activity activity, View tip, int drawableRes, String text) {
        // A null tip is ignored, so a caller may pass a view its layout may not hold.
        if (tip == null) {
            return;
        }
        // A TextView shows the picture as its top compound drawable. A group instead sets the
        // picture on each ImageView child and the text on each TextView child, looking one level
        // deep only. Any other kind of view is only made visible.
        if (tip instanceof TextView) {
            ((TextView) tip).setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
            ((TextView) tip).setText(text);
        } else if (tip instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tip;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(drawableRes);
                } else if (child instanceof TextView) {
                    ((TextView) child).setText(text);
                }
            }
        }
        // Reached for every non-null tip, even when no child of a group matched.
        tip.setVisibility(View.VISIBLE);
    }

    /** A dialog in {@code theme} holding {@code content} across the bottom of the screen. */
    public static Dialog createBottomDialog(Context context, View content, int theme) {
        Dialog dialog = new Dialog(context, theme);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // Without a window the dialog keeps the placement its theme gives. With one, it spans the
        // full width at content height along the bottom edge.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
