package unnamed;

import android.widget.EditText;

/** Input fields of the older sign-in screens. */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    /** Gives the field the focus, the cursor after its text. */
    public static void requestFocus(EditText field) {
        field.requestFocus();
        field.setSelection(field.getText().length());
    }
}
