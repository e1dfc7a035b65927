package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialogs of the older camera screens.
 */
public class DialogUtils {

    /**
     * A dialog in the given theme that shows the view across the bottom of the screen.
     */
    public static Dialog createDialog(Context context, View view, int themeResId) {
        Dialog dialog = new Dialog(context, themeResId);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
