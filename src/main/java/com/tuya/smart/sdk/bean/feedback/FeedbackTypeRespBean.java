package com.tuya.smart.sdk.bean.feedback;

import java.util.ArrayList;

/**
 * One section of the feedback types, as the cloud answers them (thing.m.feedback.type.list): its
 * title (type) and its types.
 */
public class FeedbackTypeRespBean {
    private String type;
    private ArrayList<FeedbackTypeBean> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<FeedbackTypeBean> getList() {
        return list;
    }

    public void setList(ArrayList<FeedbackTypeBean> list) {
        this.list = list;
    }
}
