/*
 * Activation states, each bound to an int code, with to() mapping a code back to its constant.
 */
package com.tuya.smart.sdk.enums;

public enum DeviceActiveEnum
{

    /**
     * inactive
     */
    UNACTIVE(0x00),
    /**
     * activating
     */
    ACTIVING(0x01),
    /**
     * activated
     */
    ACTIVED(0x02);

    private int type;

    DeviceActiveEnum(int type)
    {
        this.type = type;
    }

    /**
     * Scans values() in order, so an unknown code such as 3 returns null and callers must
     * null-check. Because setType changes a constant shared by the whole process, later lookups
     * match the new code.
     */
    public static DeviceActiveEnum to(int type)
    {
        for (DeviceActiveEnum p : DeviceActiveEnum.values())
        {
            if (p.type == type)
            {
                return p;
            }
        }
        return null;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
