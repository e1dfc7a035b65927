package com.calverex.smart.familylist.ui.widget;

import android.view.View;

/**
 * 首页家庭切换列表(popup)
 */
public interface HomeFamilyPopup {
    /** Shows the content under the anchor; the listener hears when the popup goes away. */
    void showAnchored(View contentView, View anchorView, OnPopDismissListener listener);

    void dismiss();

    Boolean isShowing();

    interface OnPopDismissListener {
        void onDismiss();
    }
}
