/*
 * Exposes the family list popup as a micro service and keeps one HomeFuncManager bound to the
 * activity it was last shown from. Both show methods run ensureManager first, which destroys and
 * replaces the manager when the caller's activity changes. They then forward the anchor view to
 * that manager. When the activity is a LifecycleOwner, a lifecycle observer tears the manager down
 * as that activity is destroyed.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.familylist.api.AbsFamilyListService;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class FamilyListServiceImpl extends AbsFamilyListService {
    private HomeFuncManager funcManager;
    private boolean hideManager = false;

    // Recreates the manager when there is none yet or it belongs to another activity
    private void ensureManager(Activity activity) {
        if (this.funcManager == null || this.funcManager.isDifferentActivity(activity)) {
            if ((activity instanceof LifecycleOwner)) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onDestroy(@NonNull LifecycleOwner owner) {
                        // Ownership is checked again because the manager may already serve a newer
                        // activity, and an older activity's destruction must not tear that one
                        // down.
                        if (funcManager != null && !funcManager.isDifferentActivity((Activity) owner)) {
                            FamilyListServiceImpl.this.onDestroy();
                        }
                    }
                });
            }

            // Releases the previous manager's presenter before it is replaced.
            onDestroy();
            this.funcManager = new HomeFuncManager(activity);
        }

    }

    @Override
    public void show(final Activity activity, View anchorView) {
        L.i("HomeFuncManager", "try show");
        ensureManager(activity);
        funcManager.show(anchorView);
    }

    @Override
    public void showWithHideFlag(final Activity activity, boolean isHideManager, View anchorView) {
        L.i("HomeFuncManager", "try show" + " " + " isHideManager=" + isHideManager);
        this.hideManager = isHideManager;
        ensureManager(activity);
        funcManager.showWithHideFlag(anchorView, isHideManager);
    }

    @Override
    public void onDestroy() {
        if (funcManager != null) {
            funcManager.destroy();
            funcManager = null;
        }
    }
}
