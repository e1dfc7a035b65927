/*
 * Plain mutable holder for one tracked event, with a getter and a setter for each field.
 * WebEventTracker builds it from the page's JSON through fastjson, so these property names are the
 * keys a web page has to send. InfoTracker then hands the filled bean to the registered
 * IDataReporter on the tracker executor.
 */
package com.calverex.android.tracker.core;

import java.util.Map;

/**
 * One tracked event: a page entered or left, the app started, sent to the back or closed, or an
 * event that a web page reports.
 */
public class TrackInfoBean {
    /**
     * Kept as free text: nothing here checks it against a fixed set of event names.
     */
    private String eventType;
    /**
     * Epoch milliseconds from System.currentTimeMillis; 0 counts as unset, and WebEventTracker
     * puts the current time in its place before the bean is reported.
     */
    private long eventTime;
    private String currentPage;
    private String referrerPage;
    private String point;
    private String xpath;
    private String image;
    private String title;
    private String activePage;
    private long activeTime;
    /**
     * The setter keeps the caller's map itself rather than a copy, so later changes to that map
     * show in the report.
     */
    private Map<String, Object> business;
    /**
     * False by default. WebEventTracker sets it to true after reading the JSON, so a bean built
     * from page JSON ends up true even when the JSON said false.
     */
    private boolean webPage;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getReferrerPage() {
        return referrerPage;
    }

    public void setReferrerPage(String referrerPage) {
        this.referrerPage = referrerPage;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivePage() {
        return activePage;
    }

    public void setActivePage(String activePage) {
        this.activePage = activePage;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }

    public Map<String, Object> getBusiness() {
        return business;
    }

    public void setBusiness(Map<String, Object> business) {
        this.business = business;
    }

    public boolean isWebPage() {
        return webPage;
    }

    public void setWebPage(boolean webPage) {
        this.webPage = webPage;
    }
}
