/*
 * Builds the menu anew each time it is shown: a dark vertical list of text rows in a full-width
 * PopupWindow dropped under the anchor view. The rows come in a fixed order: Messages, Multi view,
 * Photos, Sleep, Playback, Settings. Multi view and Sleep are left out when their flags are false.
 * Each row closes the window and then calls one MenuItemCallback method.
 */
package com.tuya.smart.camera.blackpanel.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The black panel's toolbar menu: a drop-down list under the toolbar with the camera's messages,
 * the multi view (where the camera shows one), the photos, sleep (where the camera supports it),
 * playback and settings. A tap closes the list and hands the entry to the callback.
 */
public class MenuPopUtil {

    /**
     * The window shown last. The rows' click handlers use it to close the menu, and each
     * showPopWindow call replaces it with a new one.
     */
    private PopupWindow popupWindow;

    public void showPopWindow(Context context, View anchor, boolean supportSleep, boolean showMultiView,
                              final MenuItemCallback callback) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.rgb(40, 40, 40));
        // The window is as wide as its parent and as tall as its rows.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        addItem(list, "Messages", new Runnable() {
            @Override
            public void run() {
                callback.messageCall();
            }
        });
        if (showMultiView) {
            addItem(list, "Multi view", new Runnable() {
                @Override
                public void run() {
                    callback.multiviewCall();
                }
            });
        }
        addItem(list, "Photos", new Runnable() {
            @Override
            public void run() {
                callback.photoCall();
            }
        });
        if (supportSleep) {
            // The Sleep row calls privacyCall, Playback calls reviewCall and Settings calls
            // setCall.
            addItem(list, "Sleep", new Runnable() {
                @Override
                public void run() {
                    callback.privacyCall();
                }
            });
        }
        addItem(list, "Playback", new Runnable() {
            @Override
            public void run() {
                callback.reviewCall();
            }
        });
        addItem(list, "Settings", new Runnable() {
            @Override
            public void run() {
                callback.setCall();
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    private void addItem(LinearLayout list, String word, final Runnable action) {
        TextView item = new TextView(list.getContext());
        item.setText(word);
        item.setTextColor(Color.WHITE);
        // Sets 12 dp of padding on every side; at density 2.0 that is 24 px.
        int pad = (int) (12 * list.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is closed first, and only then does the row's action run.
                popupWindow.dismiss();
                action.run();
            }
        });
        list.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface MenuItemCallback {
        void messageCall();

        void multiviewCall();

        void photoCall();

        void privacyCall();

        void reviewCall();

        void setCall();
    }
}
