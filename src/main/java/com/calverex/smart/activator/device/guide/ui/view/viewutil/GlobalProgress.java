/*
 * Shows one shared, non-cancelable-by-outside-touch progress dialog per process. A new dialog is
 * inflated only when none exists or the previous one is no longer showing; otherwise the existing
 * one is returned unchanged, even if the message differs.
 */
package com.calverex.smart.activator.device.guide.ui.view.viewutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uispecs.R;

public final class GlobalProgress {

    private GlobalProgress() {
    }

    /**
     * Single dialog held statically and reused across callers; it keeps a reference to the context
     * it was built with.
     */
    private static Dialog progressDialog;

    /**
     * Synchronized so two callers cannot both see no showing dialog and create two.
     */
    static synchronized Dialog showProgressDialog(Context context, String message) {
        // A finishing Activity cannot host a dialog, so null is returned and nothing is shown.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return null;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new Dialog(context, R.style.h);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.M, null);
            TextView textView = view.findViewById(R.id.b2);
            // An empty message keeps the layout's default text.
            if (!TextUtils.isEmpty(message))
                textView.setText(message);
            progressDialog.setContentView(view);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        return progressDialog;
    }
}
