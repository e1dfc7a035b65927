// Stand-in for a phone maker's push SDK (no registry serves it): this device has no such push service.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

/** A pushed message: its content, topic, alias, account and extra fields. */
public class MiPushMessage {
    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private final Map<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias + "}";
    }
}
