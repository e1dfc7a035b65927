/*
 * Shows a log dialog over the first resumed activity whose local class name contains
 * FamilyHomeActivity, and dismisses it when such an activity is destroyed. The constructor
 * registers application-wide lifecycle callbacks, so creating an instance is what turns this
 * behaviour on. showDialog inflates the layout, keeps references to its text and scroll views, and
 * wires the close and clear buttons. dialogShown is set before the dialog is built and is never
 * cleared, so an instance shows the dialog at most once, even after a destroy has dismissed it.
 */
package com.calverex.smart.speechpush.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.speechpush.R;

public class DialogUtils {
    private TextView messageView;
    private ScrollView scrollView;
    private SpannableStringBuilder textBuffer;
    private AlertDialog dialog;
    private boolean dialogShown = false;

    public DialogUtils() {
        MicroContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                String name = activity.getLocalClassName();
                // indexOf(...) > 0 requires the text to appear after at least one leading
                // character; a name that begins with FamilyHomeActivity gives 0 and does not
                // match.
                if(name.indexOf("FamilyHomeActivity")>0){
                    showDialog(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Only the matching activity's destroy releases the dialog and the view
                // references; the null check turns a second destroy, or a destroy before any
                // dialog was shown, into a no-op.
                if (dialog != null && activity.getLocalClassName().indexOf("FamilyHomeActivity")>0) {
                    dialog.dismiss();
                    dialog = null;
                    messageView = null;
                    scrollView = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }
        });
        textBuffer = new SpannableStringBuilder();
    }

    private void showDialog(Activity activity){
        if (activity == null) return;
        if(dialogShown)return;
        dialogShown = true;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View dialogView = inflater.inflate(R.layout.dialog_speech_log, null);
        alertDialogBuilder.setView(dialogView);

        messageView = dialogView.findViewById(R.id.tv_log);
        scrollView = dialogView.findViewById(R.id.sv_log);
        dialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textBuffer = null;
                // The text reset is posted to the view's message queue, so it runs on the thread
                // that owns the view after this click handler has returned.
                messageView.post(new Runnable() {
                    @Override
                    public void run() {
                        messageView.setText("");
                    }
                });
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.btn_clear).setOnClickListener(this::onClearClicked);
        // The dialog is created and shown here.
        dialog = alertDialogBuilder.create();
        dialog.show();
    }

    private void onClearClicked(View view) {
        textBuffer = null;
        // Same effect as the close button's reset, but the dialog stays open.
        messageView.post(this::clearText);
    }

    private void clearText() {
        messageView.setText("");
    }
}
