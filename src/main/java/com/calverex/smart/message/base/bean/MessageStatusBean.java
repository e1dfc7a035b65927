/*
 * Holds the state of one message status item: a CharSequence title that can carry styled text,
 * month and day strings, an int type, edit and checked flags, and the MessageBean it wraps. The
 * type-only constructor leaves every other field null or false until the setters run.
 */
package com.calverex.smart.message.base.bean;

import com.calverex.smart.sdk.bean.message.MessageBean;

public class MessageStatusBean {

    private CharSequence title;


    private String month;

    private int type;

    private boolean isEdit;

    private boolean isChecked;

    private MessageBean data;

    public MessageStatusBean() {
    }

    public MessageBean getData() {
        return data;
    }

    public String getDay() {
        return day;
    }

    /**
     * Declared after its getter; it behaves like the other fields and starts as null.
     */
    private String day;

    public String getMonth() {
        return month;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setData(MessageBean data) {
        this.data = data;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }


    public MessageStatusBean(int type) {
        this.type = type;
    }
}
