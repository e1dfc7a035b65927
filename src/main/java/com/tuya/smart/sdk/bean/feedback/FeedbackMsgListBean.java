/*
 * Page of feedback messages: a mutable list of FeedbackMsgBean plus an int lastTime; getList
 * returns the stored list itself, so changes made through it show in the bean.
 */
package com.tuya.smart.sdk.bean.feedback;

import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

public class FeedbackMsgListBean {
    private int lastTime;
    private ArrayList<FeedbackMsgBean> list;

    public FeedbackMsgListBean() {
    }

    public int getLastTime() {
        return this.lastTime;
    }

    public ArrayList<FeedbackMsgBean> getList() {
        return this.list;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public void setList(ArrayList<FeedbackMsgBean> list) {
        this.list = list;
    }
}
