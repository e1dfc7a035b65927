/*
 * Builds a single Button showing the given text. A tap calls the listener's onConfirm with a null
 * tag and closes the dialog when it answers true. With no listener, every tap closes the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;

/**
 * A dialog's footer of one confirm button: a tap asks the listener, and the dialog closes when it
 * answers true.
 */
public class DialogConfirmButton implements ComposedDialog.Part {
    /**
     * May be null; the context given to the constructor is not kept.
     */
    private final BooleanConfirmAndCancelListener listener;
    private final String text;

    public DialogConfirmButton(Context context, BooleanConfirmAndCancelListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public View createView(Context context, final ComposedDialog dialog) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open when onConfirm returns false.
                if (listener == null || listener.onConfirm(null)) {
                    dialog.dismiss();
                }
            }
        });
        return button;
    }
}
