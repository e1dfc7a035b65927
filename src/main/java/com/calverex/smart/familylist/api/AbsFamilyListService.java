/*
 * Declares the service contract for showing the family list popup anchored to a view, optionally
 * hiding its manage entry, and for releasing it.
 */
package com.calverex.smart.familylist.api;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyListService extends MicroService {
    @Override
    public abstract void onDestroy();
    public abstract void show(Activity activity, View anchorView);
    public abstract void showWithHideFlag(Activity activity, boolean isHideManager, View anchorView);
}
