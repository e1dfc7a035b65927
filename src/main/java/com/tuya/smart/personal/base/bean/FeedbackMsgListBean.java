/*
 * Plain data holder pairing a list of feedback message beans with an integer lastTime value.
 */
package com.tuya.smart.personal.base.bean;

import android.support.annotation.Keep;

import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

@Keep
public class FeedbackMsgListBean {
    private int lastTime;

    /**
     * Null until setList is called; the getter returns the same list object, so changes to it show
     * through.
     */
    private ArrayList<FeedbackMsgBean> list;

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public ArrayList<FeedbackMsgBean> getList() {
        return list;
    }

    public void setList(ArrayList<FeedbackMsgBean> list) {
        this.list = list;
    }
}
