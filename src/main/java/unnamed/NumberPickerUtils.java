package unnamed;

import android.os.Build;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Helpers for the camera pages' number pickers.
 */
public final class NumberPickerUtils {

    private NumberPickerUtils() {
    }

    /** Shows the picker's numbers (the wheel and its edit field) in the given colour. */
    public static void setTextColor(NumberPicker picker, int color) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextColor(color);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
        }
        picker.invalidate();
    }
}
