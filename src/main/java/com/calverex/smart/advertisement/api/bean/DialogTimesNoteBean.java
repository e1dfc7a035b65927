package com.calverex.smart.advertisement.api.bean;

/**
 *  A record of how many times a popup has been displayed
 */
public class DialogTimesNoteBean {
    /*Advertisement id*/
    private String id;
    /*Total display times*/
    private long totalTime;
    /*Display count for the day*/
    private long todayTime;
    /*The time of the last display*/
    private long lastShowDialogTime;

    /**
     * Returns the id as text. The ad beans expose theirs as ints.
     */
    public String getId() {
        return id;
    }

    public long getLastShowDialogTime() {
        return lastShowDialogTime;
    }

    public long getTodayTime() {
        return todayTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastShowDialogTime(long lastShowDialogTime) {
        this.lastShowDialogTime = lastShowDialogTime;
    }

    public void setTodayTime(long todayTime) {
        this.todayTime = todayTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        // The id is printed without quotes, unlike the other String fields in these beans.
        return "DialogTimesNoteBean{" +
                "id=" + id +
                ", totalTime=" + totalTime +
                ", todayTime=" + todayTime +
                ", lastShowDialogTime=" + lastShowDialogTime +
                '}';
    }
}
