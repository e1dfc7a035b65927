package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;

/**
 * A dialog's footer of one text button (the older dialog factory's): a tap hands the listener's
 * onConfirm the content's value and closes the dialog when it answers true.
 */
public class TextButton extends IFooterManager {

    public TextButton(Context context, String text, BooleanConfirmAndCancelListener listener) {
        this(context, text, false, listener);
    }

    /** The word in textColor at textSize (dp). */
    public TextButton(Context context, String text, boolean bold, int textColor, float textSize,
                      BooleanConfirmAndCancelListener listener) {
        this(context, text, bold, listener);
        ((TextView) a).setTextColor(textColor);
        ((TextView) a).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /** bold: the word in bold type. */
    public TextButton(Context context, String text, boolean bold, BooleanConfirmAndCancelListener listener) {
        super(context, 0, listener);
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        int padding = Math.round(14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> {
            if (e == null || e.onConfirm(d == null ? "" : d.d())) {
                if (c != null) {
                    c.dismiss();
                }
            }
        });
        a = button;
    }
}
