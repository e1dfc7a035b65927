package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * A dialog that builds its view in {@link #initView()} when it is created; whether a touch outside
 * closes it is {@link #isCancelableOutside()}.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setCanceledOnTouchOutside(isCancelableOutside());
    }

    public abstract void initView();

    public boolean isCancelableOutside() {
        return true;
    }
}
