package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/** The older camera pages' notices: a title and a message with only a confirm button, which closes it. */
public class AlertDialogUtils {

    public static Dialog showConfirmDialog(Context context, String title, String message) {
        return FamilyDialogUtils.showConfirmDialog(context, title, message);
    }
}
