package com.tuya.smart.familylist.ui.widget;

import android.view.View;

/**
 * 首页家庭切换列表(popup)
 */
public interface HomeFamilyPopup {
    void showAt(View contentView, View anchorView);
    void dismiss();
}
