package com.calverex.security.vas.setting.alarm_platform.bean;

/**
 * The home's alarm monitoring centre type, as the cloud answers it; the centre's codeword is saved
 * under this type.
 */
public class McTypeBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
