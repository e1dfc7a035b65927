/*
 * Maps OTA check result type codes to constants, and converts them back through to().
 */
package com.calverex.smart.panel.ota.enums;

/**
 * ota检查结果状态类型
 */
public enum OTACheckStatusEnum {
    /**
     * Codes run 1 to 5 and then jump to 13; any code in the gap or outside these values makes to()
     * return null.
     */
    NO_NEW_VERSION(1), READY(2), UPDATING(3), NEW_VERSION_DIALOG(4), WAIT_FOR_WAKING(5),PENDING(13);

    private int type;

    OTACheckStatusEnum(int type) {
        this.type = type;
    }

    public static OTACheckStatusEnum to(int type){
        for(OTACheckStatusEnum e : OTACheckStatusEnum.values()){
            if(e.type == type){
                return e;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    /**
     * Mutates the shared constant, which changes what to() matches for every caller.
     */
    public void setType(int type) {
        this.type = type;
    }
}
