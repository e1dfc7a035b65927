/*
 * Implements the group-manager service by handing each presenter request straight to
 * GroupPresenterFactory, keyed either by a numeric id or by a name, with the calling Activity
 * passed through.
 */
package com.calverex.smart.group;

import android.app.Activity;

import com.calverex.group_ui_api.GroupManagerService;

import org.jetbrains.annotations.NotNull;

import unnamed.GroupPresenter;
import unnamed.GroupPresenterFactory;

public class GroupManagerImpl extends GroupManagerService {
    @Override
    public GroupPresenter buildGroupPresenterById(@NotNull Activity activity, long l) {
        return GroupPresenterFactory.createById(activity,l);
    }

    @Override
    public GroupPresenter buildGroupPresenterByName(@NotNull Activity activity, @NotNull String s) {
        return GroupPresenterFactory.createByName(activity,s);
    }
}
