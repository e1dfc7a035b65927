package com.calverex.smart.personal.core.bean;

/**
 * One service entry of the personal centre's more-services list: its title and icon (a URL or a
 * drawable name), where it opens (a page URL, a mini app widget URL or a router link), the tag and
 * attribute key that pick its special handling, the event name it reports, and its corner badge.
 */
public class SingleServiceBean {

    private String title;

    private String icon;

    private String url;

    private String widgetUrl;

    private String link;

    private String tag;

    private String attributeKey;

    private String eventName;

    private boolean discounts;

    private String badgeTextName;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isDiscounts() {
        return discounts;
    }

    /** The same flag under the getter name that Kotlin's {@code discounts} property reads. */
    public boolean getDiscounts() {
        return discounts;
    }

    public void setDiscounts(boolean discounts) {
        this.discounts = discounts;
    }

    public String getBadgeTextName() {
        return badgeTextName;
    }

    public void setBadgeTextName(String badgeTextName) {
        this.badgeTextName = badgeTextName;
    }
}
