package com.calverex.smart.panel.base.presenter;

import android.app.Activity;

import unnamed.GroupPresenter;

/** The presenter of a group's React Native panel (the group presenter, with the group's mesh id as its launch parameter). */
public class ThingRCTSmartGroupPanelPresenter extends GroupPresenter {
    public ThingRCTSmartGroupPanelPresenter(Activity activity, String launchParam, String devId, long groupId) {
        super(activity, launchParam, devId, groupId);
    }
}
