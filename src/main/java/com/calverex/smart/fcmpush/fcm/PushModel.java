package com.calverex.smart.fcmpush.fcm;

import java.util.Map;

/** A push as FCM delivers it: its data entries ("link", "tracking", "devId", "pic", "extInfo" ...). */
public class PushModel {
    private final Map<String, String> data;

    public PushModel(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
