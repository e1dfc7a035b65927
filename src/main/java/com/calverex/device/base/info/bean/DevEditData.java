/*
 * Extends the base data type with an admin flag and a target string; the four-argument constructor
 * passes id and name up to the base and stores the rest itself.
 */
package com.calverex.device.base.info.bean;

import com.calverex.smart.archer.api.bean.IThingBaseData;

public class DevEditData extends IThingBaseData {
    private boolean isAdmin;
    private String target;

    public String getTarget() {
        return target;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public DevEditData(String devId, String name, boolean isAdmin, String target) {
        super(devId, name);
        this.isAdmin = isAdmin;
        this.target = target;
    }

    /**
     * The no-argument form leaves isAdmin false and target null.
     */
    public DevEditData() {
    }
}
