/*
 * Shows a drop-down menu under a given view with message, photo, settings, privacy and cloud
 * entries, and routes each tap to a MenuItemCallback method. While the menu is open the toolbar
 * item shows a close icon, and the dismiss listener switches it back to a more icon. One
 * PopupWindow is kept in a field and reused across calls, but its content view is inflated anew
 * each time. Listeners and entry visibility therefore reflect the flags passed in the latest call.
 */
package com.tuya.smart.ipc.panel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.ipc.fisheye.R;

import unnamed.LayoutResIds;
import unnamed.ViewResIds;

public class PanelMenuPopUtil {
    /**
     * Created lazily by showMenu and reused afterwards; null until the first call.
     */
    public PopupWindow popupWindow;

    public void showMenu(Context mContext, final MenuItem item , View topView, boolean isSupportCloud, boolean isSupportPrivate, final MenuItemCallback callback) {
        // item may be null, in which case only the popup is shown and no icon is swapped.
        if (item != null) {
            item.setIcon(R.drawable.camera_panel_white_menu_close);
        }
        // A new menu view is inflated on every call, so the click listeners below always capture
        // this call's callback and item.
        LayoutInflater manager = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = manager.inflate(LayoutResIds.ipc_camera_panel_menu,
                null);
        mMenuView.findViewById(ViewResIds.menu_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                callback.messageCall();
                // Message, photo, settings and cloud taps notify the callback and then dismiss the
                // popup, which also runs the dismiss listener that restores the icon.
                popupWindow.dismiss();
            }
        });
        mMenuView.findViewById(ViewResIds.menu_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                callback.photoCall();
                popupWindow.dismiss();
            }
        });
        mMenuView.findViewById(ViewResIds.menu_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                callback.setCall();
                popupWindow.dismiss();
            }
        });
        // Entries for unsupported features are set to GONE, so they take no space in the menu.
        if (isSupportPrivate) {
            mMenuView.findViewById(ViewResIds.menu_privacy).setVisibility(View.VISIBLE);
            mMenuView.findViewById(ViewResIds.menu_privacy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // The privacy tap only notifies the callback; no dismiss is called in this
                    // handler.
                    callback.privacyCall();
                }
            });
        } else {
            mMenuView.findViewById(ViewResIds.menu_privacy).setVisibility(View.GONE);
        }
        if (isSupportCloud) {
            mMenuView.findViewById(ViewResIds.menu_cloud).setVisibility(View.VISIBLE);
            mMenuView.findViewById(ViewResIds.menu_cloud).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    callback.cloudCall();
                    popupWindow.dismiss();
                }
            });
        } else {
            mMenuView.findViewById(ViewResIds.menu_cloud).setVisibility(View.GONE);
        }
        // The PopupWindow is created on the first call; every call sets the freshly inflated
        // mMenuView and a dismiss listener for the current item.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable together with outside-touchable lets a tap outside the popup, or the back
            // key, dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(mMenuView);
        // Replaced on every call, so the icon restored on dismiss belongs to the item passed this
        // time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (item != null) {
                    item.setIcon(R.drawable.camera_panel_white_menu_more);
                }
            }
        });
        // Places the popup below topView, left-aligned with it; with MATCH_PARENT width it spans
        // the window.
        popupWindow.showAsDropDown(topView);
    }

    public void onMenuToggled(boolean toggled) {
    }


    /**
     * Implemented by the caller; each method matches one menu entry and is called from that
     * entry's click handler.
     */
    public interface MenuItemCallback {

        void messageCall();

        void photoCall();

        void setCall();

        void privacyCall();

        void cloudCall();
    }
}
