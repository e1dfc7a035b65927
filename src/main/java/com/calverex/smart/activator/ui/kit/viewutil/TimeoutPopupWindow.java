/*
 * Shows a full-screen popup at the bottom with a tips text, a try-again button and an optional
 * manual-add button. showPopup checks that the activity is alive, builds the window at once and
 * posts the actual showing to the decor view. The constructor wires each button to its listener
 * and dismisses the popup only when that listener is present. It hides manual add unless a manual
 * listener exists and the device config offers more than one link mode.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.ui.kit.R;
import com.calverex.smart.theme.ThingTheme;

import unnamed.ActivatorConfig;
import unnamed.ScreenUtil;

public class TimeoutPopupWindow extends PopupWindow {


    /**
     * Passes no manual listener, so the manual-add button is always hidden on this path.
     */
    public static void show(final Activity activity, String tips, OnClickTimeoutListener onClickTimeoutListener) {
        showPopup(activity, tips, onClickTimeoutListener,null);
    }

    public static void showPopup(final Activity activity, String tips, OnClickTimeoutListener onClickTimeoutListener, OnClickAddManaulListener onClickAddManaulListener) {
        // A null, finishing or destroyed activity shows nothing and returns quietly.
        if (activity == null) return;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final TimeoutPopupWindow popup = new TimeoutPopupWindow(activity, tips, onClickTimeoutListener,onClickAddManaulListener);
        // Showing is posted to the decor view's queue rather than done inline in the caller.
        activity.getWindow().getDecorView().post(new Runnable() {

            @Override
            public void run() {
                popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Read at click time, so replacing a listener after construction changes what a tap does.
     * Manual-add visibility stays fixed from the constructor argument.
     */
    public OnClickTimeoutListener timeoutListener;
    public OnClickAddManaulListener addManualListener;

    public TimeoutPopupWindow(final Context context, String tips, OnClickTimeoutListener listener,OnClickAddManaulListener onClickAddManaulListener) {
        super(context);
        timeoutListener = listener;
        addManualListener = onClickAddManaulListener;
        View view = LayoutInflater.from(context).inflate(unnamed.R.layout.layout_popupwindow, null);
        setContentView(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With clipping off, the window may extend past the screen bounds. The full screen height
        // lets the MATCH_PARENT content cover the whole screen.
        this.setClippingEnabled(false);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.setWidth(width);
        this.setHeight(ScreenUtil.getScreenHeight(context));
        // Focusable, so the popup takes key input such as back.
        this.setFocusable(true);
        // Color 0 is fully transparent, so only the inflated layout shows.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setAnimationStyle(unnamed.R.style.style_timoeut_pop_animation);
        TextView tvTips = view.findViewById(unnamed.R.id.tv_timeout_tips);
        tvTips.setText(tips);
        TextView manualAdd = view.findViewById(unnamed.R.id.btn_manual);
        TextView tryAgain = view.findViewById(unnamed.R.id.btn_try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // With no listener, the tap is only tracked and the popup stays open.
                if (timeoutListener!=null){
                    timeoutListener.onTryAgainClick();
                    dismiss();
                }
            }
        });
        // Hides manual add when there is no manual listener, no device config, no link-mode list,
        // or a list of one or fewer; two link modes with a listener show it. Try again gets a
        // different background and text color in each case.
        if (onClickAddManaulListener==null||ActivatorConfig.INSTANCE.getDeviceConfig() == null
            || ActivatorConfig.INSTANCE.getDeviceConfig().getLinkModes() == null
            || ActivatorConfig.INSTANCE.getDeviceConfig().getLinkModes().size() <= 1) {
            manualAdd.setVisibility(View.GONE);
            tryAgain.setBackgroundResource(R.drawable.background_btn_manual);
            tryAgain.setTextColor(ThingTheme.INSTANCE.M1().getN1());
        } else {
            manualAdd.setVisibility(View.VISIBLE);
            tryAgain.setBackgroundResource(R.drawable.background_btn_try_again);
            tryAgain.setTextColor(ThingTheme.INSTANCE.getM1());
        }

        // Attached even when the button is GONE; it dismisses only if a manual listener is set.
        manualAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (addManualListener!=null){
                    addManualListener.onManualAddClick();
                    dismiss();
                }

            }
        });
    }

    /**
     * Called when try again is tapped, before the popup dismisses itself.
     */
    public interface OnClickTimeoutListener {
        void onTryAgainClick();
    }
    /**
     * Called when manual add is tapped, before the popup dismisses itself.
     */
    public interface OnClickAddManaulListener {
        void onManualAddClick();
    }
}
