/*
 * Bean holding two flags, experience and expire, each with a plain getter and setter and no other
 * logic.
 */
package com.tuya.smart.splash.bean;

public class ExperienceBean {
    private boolean isExperience;
    private boolean isExpire;

    public boolean isExperience() {
        return isExperience;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExperience(boolean experience) {
        isExperience = experience;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }
}
