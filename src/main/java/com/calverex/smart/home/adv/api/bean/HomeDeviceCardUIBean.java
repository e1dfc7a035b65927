/*
 * Wraps a device list item so it can sit among home cards; diff, hasSameContent and isSameObject
 * return null or false for a null argument and otherwise pass the argument, as given, to the
 * wrapped HomeItemUIBean's own method.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;

import java.io.Serializable;

public class HomeDeviceCardUIBean implements HomeCardDataDiff, Serializable {
    /**
     * Needs to be non-null whenever a comparison method gets a non-null argument, as each one
     * calls into it.
     */
    private HomeItemUIBean homeItemUIBean;
    public HomeDeviceCardUIBean(HomeItemUIBean bean) {
        this.homeItemUIBean = bean;
    }


    @Override
    public Object diff(Object oldItem) {
        if (null == oldItem){
            return null;
        }
        return homeItemUIBean.diff(oldItem);
    }

    public HomeItemUIBean getHomeItemUIBean() {
        return homeItemUIBean;
    }

    @Override
    public boolean hasSameContent(Object other) {
        if (null == other){
            return false;
        }
        return homeItemUIBean.hasSameContent(other);
    }

    @Override
    public boolean isSameObject(Object other) {
        if (null == other){
            return false;
        }

        return homeItemUIBean.isSameObject(other);
    }

    public void setHomeItemUIBean(HomeItemUIBean homeItemUIBean) {
        this.homeItemUIBean = homeItemUIBean;
    }
}
