/*
 * Maps push alarm type strings to enum constants.
 */
package com.tuya.smart.android.push.bean.enums;

public enum PushAlarmType {
    TYPE_SECURITY_MSG("securityMsg"),
    TYPE_SECURITY_DEFAULT("default");
    private String type;

    PushAlarmType(String type){
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Linear scan over the stored strings: "securityMsg" gives TYPE_SECURITY_MSG, and any other
     * text gives TYPE_SECURITY_DEFAULT. value must be non-null.
     */
    public static PushAlarmType to(String value){
        for (PushAlarmType pushAlarmType : PushAlarmType.values()){
            if (value.equals(pushAlarmType.type)){
                return pushAlarmType;
            }
        }
        return TYPE_SECURITY_DEFAULT;
    }
}
