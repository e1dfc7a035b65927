/*
 * Groups ten private values, nine strings and a params map with object values. The class has no
 * accessors or constructors, so its fields can be set or read only through reflection; toString is
 * the only other way to see them.
 */
package com.calverex.smart.activitypush.push;

import java.util.Map;

public class MarketingPushBean {
    private String category;
    private String action;
    private String contentType;
    private String contentCode;

    private String link;
    private String deviceId;
    private String timestamp;
    private String messageId;
    private String type;
    private Map<String, Object> params;

    @Override
    public String toString() {
        // The text uses short labels rather than field names, for example c for category, ts for
        // timestamp and p for params.
        return "MarketingPushBean{" +
                "c='" + category + '\'' +
                ", a='" + action + '\'' +
                ", ct='" + contentType + '\'' +
                ", cc='" + contentCode + '\'' +
                ", link='" + link + '\'' +
                ", devId='" + deviceId + '\'' +
                ", ts='" + timestamp + '\'' +
                ", msgId='" + messageId + '\'' +
                ", type='" + type + '\'' +
                ", p=" + params +
                '}';
    }
}
