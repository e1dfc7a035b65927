package unnamed;

import android.content.Context;

import com.calverex.smart.utils.ToastUtil;

/** Whether a device's activation on the cloud runs; while it does, other actions wait. */
public final class ActivationGuard {
    private static volatile boolean busy;

    private ActivationGuard() {
    }

    public static boolean isBusy() {
        return busy;
    }

    public static void setBusy(boolean activating) {
        busy = activating;
    }

    public static void showBusyTip(Context context) {
        ToastUtil.showToastRes(context, StringRes.ty_activator_continue);
    }
}
