/*
 * Manages one shared loading indicator and shows short toasts. The static controller is built on
 * the first showLoading, and dismissLoading dismisses it and drops the reference. The next
 * showLoading then builds and configures it again.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

import android.content.Context;

import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.widget.loading.ThingLoadingToastController;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

public class DialogUtil {
    static IThingLoadingToastController loadingController;

    public static void dismissLoading() {
        if (loadingController != null) {
            loadingController.dismiss();
            // Clearing the field makes the next showLoading run getInstance and all three setters
            // again.
            loadingController = null;
        }
    }

    public static void showLoading(Context context) {
        if (loadingController == null) {
            loadingController = ThingLoadingToastController.getInstance().setTips("").setDismissTime(0).setDimBehind(true);
        }

        // With a null context the controller is still created and kept but not shown.
        if (context != null) {
            loadingController.show(context);
        }
    }

    public static void showToast(Context context, String message) {
        ThingToast.showShortToast(context, message);
    }
}
