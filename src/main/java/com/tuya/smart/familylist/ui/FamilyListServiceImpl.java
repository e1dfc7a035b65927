/*
 * Implements the family list service by keeping one HomeFuncManager per activity, rebuilding it
 * when the activity changes and asking it to show the popup on each call.
 */
package com.tuya.smart.familylist.ui;

import android.app.Activity;
import android.view.View;

import com.tuya.smart.familylist.api.AbsFamilyListService;

/**
 * 功能描述：家庭切换列表
 * 实现：AbsFamilyListService
 */
public class FamilyListServiceImpl extends AbsFamilyListService {

    public HomeFuncManager manager;

    @Override
    public void onDestroy() {
        if (null != manager) {
            manager.destroyPresenter();
            manager = null;
        }
    }

    @Override
    public void showFamilyList(Activity activity, View anchorView) {
        // Reference comparison, so any different Activity instance, even of the same class, forces
        // a rebuild.
        if (null == manager || manager.isActivityChanged(activity)) {
            // 销毁旧的
            onDestroy();
            // 创建一个新的
            manager = new HomeFuncManager(activity);
        }
        // 显示切换器
        manager.show(anchorView);
    }
}
