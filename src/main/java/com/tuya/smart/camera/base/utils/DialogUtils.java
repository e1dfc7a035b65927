/*
 * Shows and hides one full-page loading dialog shared across the process, and builds two simple
 * confirm dialogs. The loading methods share the static dialog field and all take the class lock.
 * A show while a dialog is already visible reuses it, and hideLoadingViewFullPage clears the field
 * so the next show builds a new one. The confirm builders return an unshown AlertDialog that the
 * caller must show.
 */
package com.tuya.smart.camera.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;

import androidx.appcompat.app.AlertDialog;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Strings;
import unnamed.Styles;
import unnamed.ThreadUtils;

public final class DialogUtils {
    private DialogUtils() {

    }

    /**
     * Holds the only loading dialog; it is null once hidden or never shown.
     */
    private static Dialog mLoadingFullPage;


    /**
     * 设备升级时，全屏loading页
     *
     * @param context
     * @param isCancelable 点击返回键是否可取消Dialog
     * @param tips         loading加载框时显示的文字
     * @return loading dialog
     */
    @SuppressLint("InflateParams")
    private static synchronized Dialog fullPageLoadingShow(Context context, String tips, boolean isCancelable) {
        // A finishing Activity gets no dialog, and the caller receives null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // A dialog that is still visible is returned as is, so repeated shows never stack dialogs.
        if (mLoadingFullPage == null || !mLoadingFullPage.isShowing()) {
            mLoadingFullPage = new Dialog(context, Styles.loadingDialog_Loading_NoDimAmount);
            View dialogView = LayoutInflater.from(context).inflate(Layouts.uispces_dialog_loading_full_page, null);
            TextView textView = dialogView.findViewById(Ids.tv_upgrade_device_cut_off);

            // An empty tip keeps the layout's own text; showLoadingViewFullPage always passes "".
            if (!TextUtils.isEmpty(tips)) {
                textView.setText(tips);
            }

            mLoadingFullPage.setContentView(dialogView);

            // Touches outside never close the dialog; the back key closes it only when
            // isCancelable is true.
            mLoadingFullPage.setCanceledOnTouchOutside(false);
            mLoadingFullPage.setCancelable(isCancelable);

            mLoadingFullPage.show();
        }
        return mLoadingFullPage;
    }

    /**
     * Dismisses the shared dialog if it is showing and then drops the reference; calling it with
     * nothing shown does nothing.
     */
    public synchronized static void hideLoadingViewFullPage() {
        if (mLoadingFullPage == null) {
            return;
        }
        if (mLoadingFullPage.isShowing()) {
            // Dialog's themed constructor wraps the given context, so the base context is
            // unwrapped to reach the owning Activity.
            Context baseContext = ((ContextWrapper) mLoadingFullPage.getContext()).getBaseContext();

            if (baseContext instanceof Activity) {
                Activity ownerActivity = (Activity) baseContext;

                // If the owner is finishing, the method returns early without dismissing, but the
                // field is cleared so the dialog is no longer referenced.
                if (ownerActivity.isFinishing()) {
                    mLoadingFullPage = null;
                    return;
                }
                // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older releases
                // are checked only for finishing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !ownerActivity.isFinishing() && !ownerActivity.isDestroyed()) {
                    mLoadingFullPage.dismiss();
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && !ownerActivity.isFinishing()) {
                    mLoadingFullPage.dismiss();
                }
            } else {
                mLoadingFullPage.dismiss();
            }
        }
        // Reached whenever a dialog existed and the owner was not finishing, so the next show
        // always creates a fresh dialog.
        mLoadingFullPage = null;
    }

    /**
     * On the main thread the dialog is shown at once. From another thread it is posted to the
     * Activity's UI thread, so a non-Activity context on a background thread shows nothing.
     */
    public synchronized static void showLoadingViewFullPage(final Context context, final boolean isCancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (ThreadUtils.isRunInMainThread()) {
            fullPageLoadingShow(context, "", isCancelable);
        } else {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fullPageLoadingShow(context, "", isCancelable);
                    }
                });
            }
        }
    }

    /**
     * Confirm and cancel share one listener that dismisses the dialog first and then forwards the
     * click. The caller tells the buttons apart by the which argument.
     */
    public static AlertDialog simple2SyteNoDialog(Context context, CharSequence message, final DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener simpListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(Strings.ty_confirm, simpListener);
        builder.setNegativeButton(Strings.ty_cancel, simpListener);
        builder.setMessage(message);
        // Back or an outside tap cancels the dialog without calling the listener.
        builder.setCancelable(true);
        AlertDialog commonDialog = builder.create();
        return commonDialog;
    }

    /**
     * Single confirm button that uses the same dismiss-then-forward listener as
     * simple2SyteNoDialog.
     */
    public static AlertDialog simpleSyteNoDialog(Context context, CharSequence message, final DialogInterface.OnClickListener listener) {
        DialogInterface.OnClickListener simpListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(Strings.ty_confirm, simpListener);
        builder.setMessage(message);
        // Not cancelable, so only the confirm button closes it.
        builder.setCancelable(false);
        AlertDialog commonDialog = builder.create();
        return commonDialog;
    }
}
