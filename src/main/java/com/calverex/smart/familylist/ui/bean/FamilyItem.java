package com.calverex.smart.familylist.ui.bean;

/**
 * A row of the family list popup (written from its adapter and manager): the home's id and name,
 * its deal status (1: an invitation still to be answered), whether it is the current home, and its
 * home mode (1 pad, 2 phone, else none).
 */
public class FamilyItem {
    private long id;
    private String title;
    private int dealStatus;
    private boolean choosed;
    private int homeMode;

    public FamilyItem(long id, String title, int dealStatus, boolean choosed, int homeMode) {
        this.id = id;
        this.title = title;
        this.dealStatus = dealStatus;
        this.choosed = choosed;
        this.homeMode = homeMode;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public int getHomeMode() {
        return homeMode;
    }
}
