package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * A confirm dialog on the given layout: its confirm button runs the listener, its cancel button
 * closes it; both close it.
 */
public class CustomDialog2 extends Dialog {
    /** The layout's confirm and cancel buttons (ids of block 0x5b). */
    static final int ID_CONFIRM = 0x7f0a5b04;
    static final int ID_CANCEL = 0x7f0a5b05;

    public CustomDialog2(Activity activity, int layoutRes, final View.OnClickListener onConfirm) {
        super(activity);
        setContentView(layoutRes);
        findViewById(ID_CONFIRM).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onConfirm.onClick(view);
            }
        });
        findViewById(ID_CANCEL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
