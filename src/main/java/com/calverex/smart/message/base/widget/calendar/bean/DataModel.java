/*
 * Holds the settings and day lists for a calendar widget as a plain serializable bean. Callers
 * fill it through the setters and read it back through the getters, and no method checks or
 * derives any value. Each list and the SelectedDays object is stored as the reference passed in,
 * so later changes the caller makes to that list show through the getters. Until set, every list,
 * tag string and the selection are null and every int is 0, so readers must handle those defaults.
 */
package com.calverex.smart.message.base.widget.calendar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the runtime list objects, their CalendarDay
 * elements and each SelectedDays value are serializable too. A non-serializable one makes
 * writeObject throw NotSerializableException.
 */
public class DataModel implements Serializable {
    private List<CalendarDay> invalidDays;
    private List<CalendarDay> busyDays;
    /**
     * Holds SelectedDays values parameterized by CalendarDay rather than single CalendarDay
     * entries. It is kept apart from busyDays, and neither setter touches the other list.
     */
    private List<SelectedDays<CalendarDay>> busyDaysList;
    private List<CalendarDay> emptyDays;
    private boolean displayTag = false;
    private List<CalendarDay> tags;
    private String defaultTag;//default日期的角标
    private String activateTag;//非default日期的角标
    private String startDateTag;//startDate的角标
    private String endDateTag;//endDate的角标
    private boolean selectEndDateOnly = false;
    private SelectedDays<CalendarDay> selectedDays;
    /**
     * mostDaysNum and leastDaysNum are stored with no range check. The default 0, a negative
     * number, or a least value above the most value is kept exactly as given.
     */
    private int mostDaysNum;
    private int leastDaysNum;
    /**
     * yearStart, monthStart and monthCount are stored as given, with no validation or
     * normalization here.
     */
    private int yearStart;
    private int monthStart;
    private int monthCount;
    private boolean singleDateOnly = false;
    private boolean busyDayCanSelect = false;
    /**
     * The field keeps an is prefix while its accessors are isTagfirst and setTagfirst, so
     * bean-style tools see the property as tagfirst. The other is-prefixed fields follow the same
     * pattern.
     */
    private boolean isTagfirst = false;
    private boolean allowSameDay = false;
    /**
     * These two flags start true, while every other boolean field starts false. A new instance
     * therefore has both enabled and all other options off until a setter changes them.
     */
    private boolean isEnablePreviousDay = true;
    private boolean isEnableAfterDay = true;
    private boolean isShowTime = false;
    private boolean isEndDataCanBeBusyDay = false;

    public String getActivateTag() {
        return activateTag;
    }

    public List<CalendarDay> getBusyDays() {
        return busyDays;
    }

    public List<SelectedDays<CalendarDay>> getBusyDaysList() {
        return busyDaysList;
    }

    public String getDefaultTag() {
        return defaultTag;
    }

    public List<CalendarDay> getEmptyDays() {
        return emptyDays;
    }

    public String getEndDateTag() {
        return endDateTag;
    }

    public List<CalendarDay> getInvalidDays() {
        return invalidDays;
    }

    public int getLeastDaysNum() {
        return leastDaysNum;
    }

    public int getMonthCount() {
        return monthCount;
    }

    public int getMonthStart() {
        return monthStart;
    }

    public int getMostDaysNum() {
        return mostDaysNum;
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    public String getStartDateTag() {
        return startDateTag;
    }

    public List<CalendarDay> getTags() {
        return tags;
    }

    public int getYearStart() {
        return yearStart;
    }

    public boolean isAllowSameDay() {
        return allowSameDay;
    }

    public boolean isBusyDayCanSelect() {
        return busyDayCanSelect;
    }

    public boolean isDisplayTag() {
        return displayTag;
    }

    public boolean isEnableAfterDay() {
        return isEnableAfterDay;
    }

    public boolean isEnablePreviousDay() {
        return isEnablePreviousDay;
    }

    public boolean isEndDataCanBeBusyDay() {
        return isEndDataCanBeBusyDay;
    }

    public boolean isSelectEndDateOnly() {
        return selectEndDateOnly;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public boolean isSingleDateOnly() {
        return singleDateOnly;
    }

    public boolean isTagfirst() {
        return isTagfirst;
    }

    public void setActivateTag(String activateTag) {
        this.activateTag = activateTag;
    }

    public void setAllowSameDay(boolean allowSameDay) {
        this.allowSameDay = allowSameDay;
    }

    public void setBusyDayCanSelect(boolean busyDayCanSelect) {
        this.busyDayCanSelect = busyDayCanSelect;
    }

    /**
     * The list is kept as passed, not copied. Passing null clears it, and getBusyDays then returns
     * null.
     */
    public void setBusyDays(List<CalendarDay> busyDays) {
        this.busyDays = busyDays;
    }

    public void setBusyDaysList(List<SelectedDays<CalendarDay>> busyDaysList) {
        this.busyDaysList = busyDaysList;
    }

    public void setDefaultTag(String defaultTag) {
        this.defaultTag = defaultTag;
    }

    public void setDisplayTag(boolean displayTag) {
        this.displayTag = displayTag;
    }

    public void setEmptyDays(List<CalendarDay> emptyDays) {
        this.emptyDays = emptyDays;
    }

    public void setEnableAfterDay(boolean enableAfterDay) {
        isEnableAfterDay = enableAfterDay;
    }

    public void setEnablePreviousDay(boolean enablePreviousDay) {
        isEnablePreviousDay = enablePreviousDay;
    }

    public void setEndDataCanBeBusyDay(boolean endDataCanBeBusyDay) {
        isEndDataCanBeBusyDay = endDataCanBeBusyDay;
    }

    public void setEndDateTag(String endDateTag) {
        this.endDateTag = endDateTag;
    }

    public void setInvalidDays(List<CalendarDay> invalidDays) {
        this.invalidDays = invalidDays;
    }

    public void setLeastDaysNum(int leastDaysNum) {
        this.leastDaysNum = leastDaysNum;
    }

    public void setMonthCount(int monthCount) {
        this.monthCount = monthCount;
    }

    public void setMonthStart(int monthStart) {
        this.monthStart = monthStart;
    }

    public void setMostDaysNum(int mostDaysNum) {
        this.mostDaysNum = mostDaysNum;
    }

    public void setSelectEndDateOnly(boolean selectEndDateOnly) {
        this.selectEndDateOnly = selectEndDateOnly;
    }

    public void setSelectedDays(SelectedDays<CalendarDay> selectedDays) {
        this.selectedDays = selectedDays;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public void setSingleDateOnly(boolean singleDateOnly) {
        this.singleDateOnly = singleDateOnly;
    }

    public void setStartDateTag(String startDateTag) {
        this.startDateTag = startDateTag;
    }

    public void setTagfirst(boolean tagfirst) {
        isTagfirst = tagfirst;
    }

    public void setTags(List<CalendarDay> tags) {
        this.tags = tags;
    }

    public void setYearStart(int yearStart) {
        this.yearStart = yearStart;
    }
}
