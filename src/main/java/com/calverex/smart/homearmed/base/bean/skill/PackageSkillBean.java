/*
 * Describes one skill within a package: its identifier, a minimum version kept as text, a numeric
 * type and a complex flag. @Keep stops code shrinking from removing or renaming the class or its
 * members. Unset fields read as null, 0 or false.
 */
package com.calverex.smart.homearmed.base.bean.skill;

import androidx.annotation.Keep;

@Keep
public class PackageSkillBean {

    private boolean complex;

    private String minimumVersion;

    private String skill;

    private int type;

    public String getMinimumVersion() {
        return minimumVersion;
    }

    public String getSkill() {
        return skill;
    }

    public int getType() {
        return type;
    }

    public boolean isComplex() {
        return complex;
    }

    public void setComplex(boolean complex) {
        this.complex = complex;
    }

    public void setMinimumVersion(String minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setType(int type) {
        this.type = type;
    }
}
