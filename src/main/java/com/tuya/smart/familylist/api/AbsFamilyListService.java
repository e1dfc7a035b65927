/*
 * Service contract for showing the family switch list as a popup anchored to a view in an
 * activity.
 */
package com.tuya.smart.familylist.api;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyListService extends MicroService {

    /**
     * 显示家庭切换列表(UI组件)
     *
     * @param activity   activity
     * @param anchorView 被锚定的view
     */
    public abstract void showFamilyList(Activity activity, View anchorView);
}
