/*
 * Maps each timer target kind to a lowercase string in its public timeType field, chosen in the
 * constructor from the kind's numeric code.
 */
package com.tuya.smart.home.sdk.constant;

public enum TimerTypeEnum {
    DEVICE(1), MESH(2), DEVICE_GROUP(3), MESH_GROUP(4);
    /**
     * Public and not final, so an assignment anywhere changes the value for every user of that
     * constant.
     */
    public String timeType;

    TimerTypeEnum(int type) {
        switch (type) {
            case 1:
                timeType = "device";
                break;
            case 2:
                timeType = "mesh";
                break;
            case 3:
                timeType = "device_group";
                break;
            case 4:
                timeType = "mesh_group";
                break;
            // A code outside 1 to 4 would leave timeType null, but every declared constant uses 1
            // to 4.
            default:
                break;
        }
    }
}
