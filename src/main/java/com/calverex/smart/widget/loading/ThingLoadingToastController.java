/*
 * Provides one process-wide loading dialog driven by a shared ThingToastDataBean. The setters
 * write into that bean and return the controller, so calls can be chained before show. show
 * creates a new ThingLoadingDialog only for a live Activity and only when none is already showing.
 * Its dismiss listener clears the per-show fields, but cancelable and dimBehind are not cleared
 * and carry into later shows until set again.
 */
package com.calverex.smart.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.widget.bean.ThingToastDataBean;
import com.calverex.smart.widget.loading.api.IThingLoadingToastController;

public class ThingLoadingToastController implements IThingLoadingToastController {
    private ThingLoadingDialog dialog;
    /**
     * Shared by every show and handed by reference to each dialog, which may rewrite dismissTime
     * in place.
     */
    private ThingToastDataBean toastData = new ThingToastDataBean();

    /**
     * Holder idiom: Inner is initialised on first access, and JVM class initialisation creates the
     * instance once, even across threads.
     */
    public static IThingLoadingToastController getInstance() {
        return Inner.instance;
    }

    public IThingLoadingToastController setDismissTime(int dismissTime) {
        this.toastData.dismissTime = dismissTime;
        return this;
    }

    public IThingLoadingToastController setDimBehind(boolean dimBehind) {
        this.toastData.dimBehind = dimBehind;
        return this;
    }

    public IThingLoadingToastController setTips(String tips) {
        this.toastData.tips = tips;
        return this;
    }

    private ThingLoadingToastController() {
    }

    public void dismiss() {
        if (this.dialog != null) {
            try {
                this.dialog.dismissSafely();
            } catch (Exception e) {
            }

            // Cleared even when dismissing threw, so a stale dialog cannot block the next show.
            this.dialog = null;
        }

    }

    public void show(Context context) {
        if (context instanceof Activity) {
            if (((Activity)context).isFinishing()) {
                return;
            }

            // A dialog already on screen is left as it is; settings changed since it appeared are
            // not applied to it.
            if (this.dialog != null && this.dialog.isShowing()) {
                return;
            }

            this.dialog = new ThingLoadingDialog(context);
            this.dialog.showWithData(this.toastData);
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    // Resets the timeout, tips and theme so that a later show starts without them.
                    // A dialog that closed on its own stays referenced here, but the isShowing
                    // check in show lets it be replaced.
                    if (ThingLoadingToastController.this.toastData != null) {
                        ThingLoadingToastController.this.toastData.dismissTime = 0;
                        ThingLoadingToastController.this.toastData.tips = null;
                        ThingLoadingToastController.this.toastData.thingThemeID = null;
                    }
                }
            });
            if (!this.dialog.isShowing()) {
                this.dialog.show();
            }
        }

    }

    public IThingLoadingToastController setCancelable(boolean cancelable) {
        this.toastData.cancelable = cancelable;
        return this;
    }

    private static class Inner {
        private static final ThingLoadingToastController instance = new ThingLoadingToastController();

        private Inner() {
        }
    }
}
