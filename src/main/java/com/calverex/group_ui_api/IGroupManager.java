/*
 * Contract for building a GroupPresenter for an Activity, found either by numeric id or by a
 * string.
 */
package com.calverex.group_ui_api;

import android.app.Activity;

import unnamed.GroupPresenter;

public interface IGroupManager {
    GroupPresenter buildGroupPresenterById(Activity activity, long id);

    GroupPresenter buildGroupPresenterByName(Activity activity, String groupId);
}
