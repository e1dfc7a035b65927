package unnamed;

import android.widget.EditText;

/** Input field helpers of the older sign-in screens. */
public final class InputUtils {

    private InputUtils() {
    }

    /** Marks the field the error is about: it takes the focus, with the cursor at its end. */
    public static void markError(EditText field) {
        if (field == null) {
            return;
        }
        field.requestFocus();
        field.setSelection(field.getText().length());
    }
}
