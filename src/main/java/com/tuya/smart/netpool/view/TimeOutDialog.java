/*
 * Dialog with a close button and a configure-again button. Each button dismisses the dialog first
 * and then notifies the listener, if one is set. The error image is chosen by whether the theme's
 * getB4 colour is light.
 */
package com.tuya.smart.netpool.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.netpool.R;
import com.calverex.smart.theme.ThingTheme;

import unnamed.BaseDialog;
import unnamed.Ids;
import unnamed.Layouts;

public class TimeOutDialog extends BaseDialog {

    public ImageView timeoutView;
    public TimeOutDialogListener listener;

    public TimeOutDialog(Context context) {
        super(context);
    }

    @Override
    public boolean isCancelableOutside() {
        // Taps outside the dialog do not close it.
        return false;
    }

    @Override
    public void initView() {
        setContentView(Layouts.net_pool_dialog_timeout);
        findViewById(Ids.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
                // Dismissing before the callback means the listener runs with the dialog already
                // closed; with no listener, the tap only closes it.
                if (null != listener) {
                    listener.onClose();
                }
            }
        });
        findViewById(Ids.tv_config_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                dismiss();
                if (null != listener) {
                    listener.onConfigAgain();
                }
            }
        });
        timeoutView = findViewById(Ids.iv_timeout);
        // A light getB4 colour gets the light error image, and any other colour gets the dark one.
        if (ThingTheme.INSTANCE.isLightColor(ThingTheme.INSTANCE.getB4())) {
            timeoutView.setImageResource(R.drawable.net_pool_wifi_error_light);
        } else {
            timeoutView.setImageResource(R.drawable.net_pool_wifi_error_dark);
        }
    }

    public void setListener(TimeOutDialogListener listener) {
        this.listener = listener;
    }

    public interface TimeOutDialogListener {
        public void onClose();

        public void onConfigAgain();
    }
}
