package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.smart.uispecs.component.ProgressUtils;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;

/**
 * The loading dialog of the React Native public module and the mini-app pages, shown through
 * {@link ProgressUtils}, with the dim and alpha that a page asks for.
 */
public final class LoadingHelper {

    private static Dialog dialog;

    private LoadingHelper() {
    }

    public static void show(Activity activity, String message) {
        dialog = ProgressUtils.showLoadingDialog(activity, message);
    }

    public static void hide() {
        ProgressUtils.hideLoading();
        dialog = null;
    }

    /** Dims what lies behind the dialog that was just shown by {@code dim}, and shows it at {@code alpha}. */
    public static void setDimAndAlpha(float dim, float alpha) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dim;
            params.alpha = alpha;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** A debuggable build: the mini-app web views can be inspected. */
    public static boolean isDebug() {
        return GZLMiniAppUtil.isDebugMode();
    }
}
