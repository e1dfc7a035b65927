/*
 * Builds a bottom-anchored dialog around one inflated layout and reports its confirm and close
 * actions to one OnAiEventOperateListener. The constructor inflates the view and then creates the
 * dialog once, so callers can use getView to find child views before show is called. show locks
 * the activity's screen orientation, and the dismiss listener unlocks it however the dialog
 * closes. The context must be an Activity, because it is cast both for the orientation helper and
 * for the finishing check.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.storage.utils.ScreenOrientationHelper;

public class AITagManager {

    private Context context;

    private int width;

    private View view;

    private Dialog dialog = null;

    private TextView confirmView;

    private ImageView closeView;

    private OnAiEventOperateListener listener;

    public AITagManager(Context context,int width) {
        this.context = context;
        this.width = width;
        inflateView(context);
    }

    private void setupDialog() {
        // The null check means setup runs only once. It relies on view already being inflated,
        // which inflateView does before calling it.
        if (dialog == null) {
            closeView = view.findViewById(R.id.i0);
            confirmView = view.findViewById(R.id.x2);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    // The listener runs before dismiss. Dismissing does not fire the cancel
                    // listener, so cancel is not also reported for a confirm.
                    if (dialog != null) dialog.dismiss();
                }
            });
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.cancel();
                    }
                    if (dialog != null) dialog.dismiss();
                }
            });

            dialog = new Dialog(context, com.calverex.smart.ipc.camera.ui.R.style.d);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Touching outside cancels the dialog. That reaches listener.cancel through the cancel
            // listener below, then unlocks orientation through the dismiss listener.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ScreenOrientationHelper.unlockOrientation((Activity) context);
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(com.calverex.smart.ipc.camera.ui.R.style.f);
                window.setContentView(view);
                // A positive width is used as given; zero or less falls back to full width. For
                // example, width 0 gives MATCH_PARENT.
                window.setLayout(width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                dialog.setContentView(view);
            }
        }
    }

    private void inflateView(Context context) {
        view = View.inflate(context, R.layout.u, null);
        setupDialog();
    }

    public View getView(){
        return view;
    }

    public void setListener(OnAiEventOperateListener listener) {
        this.listener = listener;
    }

    public void show(){
        // Skipping a finishing activity or an already showing dialog keeps each orientation lock
        // paired with one dismiss-time unlock.
        if (dialog != null && !((Activity) context).isFinishing() && !dialog.isShowing()) {
            ScreenOrientationHelper.lockOrientation((Activity) context);
            dialog.show();
        }
    }

    public interface OnAiEventOperateListener{
        void onConfirm();
        void cancel();
    }

}
