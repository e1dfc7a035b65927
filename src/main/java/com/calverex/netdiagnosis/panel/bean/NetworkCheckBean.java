/*
 * Holds the display and progress state of one network check item: two int ids, a string id, name
 * and tip texts, a separate result name, and flags for left display, completion and checked state.
 * Every field is set and read through plain accessors with no validation, and no setter touches
 * any field but its own.
 */
package com.calverex.netdiagnosis.panel.bean;

public class NetworkCheckBean {

    private int resId;
    private String id;
    private String checkName;
    private String checkTips;
    private int resBackId;
    private boolean showLeft;
    /**
     * Independent of checkName; setting one never changes the other.
     */
    private String resultCheckName;
    private boolean finishedCheck;
    /**
     * Starts false explicitly, and only setChecked changes it.
     */
    private boolean isChecked = false;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckTips() {
        return checkTips;
    }

    public void setCheckTips(String checkTips) {
        this.checkTips = checkTips;
    }

    public int getResBackId() {
        return resBackId;
    }

    public void setResBackId(int resBackId) {
        this.resBackId = resBackId;
    }

    public boolean isShowLeft() {
        return showLeft;
    }

    public void setShowLeft(boolean showLeft) {
        this.showLeft = showLeft;
    }

    public String getResultCheckName() {
        return resultCheckName;
    }

    public void setResultCheckName(String resultCheckName) {
        this.resultCheckName = resultCheckName;
    }

    public boolean isFinishedCheck() {
        return finishedCheck;
    }

    public void setFinishedCheck(boolean finishedCheck) {
        this.finishedCheck = finishedCheck;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
