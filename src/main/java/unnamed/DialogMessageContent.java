/*
 * Builds a TextView holding the message, padded by 24dp on the top and sides and 12dp at the
 * bottom.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** A dialog's message part: the text, centred when asked. */
public class DialogMessageContent implements ComposedDialog.Part {
    private final String message;
    private final boolean centered;

    public DialogMessageContent(Context context, String message, boolean centered) {
        this.message = message;
        this.centered = centered;
    }

    @Override
    public View createView(Context context, ComposedDialog dialog) {
        TextView text = new TextView(context);
        // Turns dp into pixels: at density 2.0, pad is 48, giving 48px on the top and sides and
        // 24px at the bottom.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad / 2);
        text.setGravity(centered ? Gravity.CENTER : Gravity.START);
        text.setText(message);
        return text;
    }
}
