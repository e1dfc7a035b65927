/*
 * Describes one skill entry: its name, a minimum version string, an integer type and a complex
 * flag.
 */
package com.tuya.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

/**
 * Stops Android code shrinking from removing or renaming this class, so reflective serializers can
 * still find its members.
 */
@Keep
public class PackageSkillBean {
    /**
     * Kept as a string, so any version comparison is left to callers.
     */
    private String minimumVersion;
    private String skill;
    private int type;
    private boolean complex ;

    public String getMinimumVersion() {
        return minimumVersion;
    }

    public void setMinimumVersion(String minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isComplex() {
        return complex;
    }

    public void setComplex(boolean complex) {
        this.complex = complex;
    }
}
