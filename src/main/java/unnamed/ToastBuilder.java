package unnamed;

import android.content.Context;

import com.calverex.smart.widget.toast.ThingToastManager;

/** A toast of a kind ({@link SceneLogItem}) with its message, shown by the app's toast. */
public final class ToastBuilder {
    private final Context context;
    private int type;
    private String message;

    private ToastBuilder(Context context) {
        this.context = context;
    }

    public static ToastBuilder with(Context context) {
        return new ToastBuilder(context);
    }

    public ToastBuilder type(int type) {
        this.type = type;
        return this;
    }

    public ToastBuilder message(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        ThingToastManager.with(context).setText(message).show();
    }
}
