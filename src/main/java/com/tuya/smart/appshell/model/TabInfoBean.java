/*
 * Groups one tab's configuration with its fragment and its tab view, so all three travel together
 * as one model object.
 */
package com.tuya.smart.appshell.model;

import android.support.v4.app.Fragment;
import android.view.View;

import com.tuya.smart.api.model.ApiModel;
import com.calverex.smart.appshell.config.TabConfig;

public class TabInfoBean extends ApiModel {
    public TabConfig mConfig;
    public Fragment mTabFragment;
    public View mTabView;
}
