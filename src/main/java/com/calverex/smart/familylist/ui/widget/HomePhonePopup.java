/*
 * Builds one PopupWindow on the first showAnchored and reuses it after that, so the content view
 * given on that first call stays the popup's content. Each call replaces the dismiss listener and
 * drops the popup down from the anchor, or from the activity's decor view when no anchor is given.
 * dismiss and isShowing do nothing harmful before a first show.
 */
package com.calverex.smart.familylist.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Phone variant of the family popup (written from the family list manager's call): the list in a
 * popup window as wide as the screen, just under the anchor.
 */
public class HomePhonePopup implements HomeFamilyPopup {

    private final Activity activity;

    private PopupWindow popupWindow;

    public HomePhonePopup(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showAnchored(View contentView, View anchorView, OnPopDismissListener listener) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is what lets outside taps dismiss the popup on older Android
            // versions; a transparent one leaves the content's own look.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Set again on every call, so only the latest caller hears the dismissal; a null listener
        // just ignores it.
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        View anchor = anchorView != null ? anchorView : activity.getWindow().getDecorView();
        popupWindow.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public Boolean isShowing() {
        // False until showAnchored has built the window; it is returned boxed to fit the
        // interface.
        return popupWindow != null && popupWindow.isShowing();
    }
}
