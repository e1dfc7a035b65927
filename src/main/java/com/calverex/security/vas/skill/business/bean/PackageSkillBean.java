/*
 * Describes one skill returned as a list element by SkillBusiness.getPackageSkills. It holds the
 * skill's name, an integer type, a minimum version string and a complex flag.
 */
package com.calverex.security.vas.skill.business.bean;

public class PackageSkillBean {
    /**
     * A primitive boolean, so it reads false when the value was never set.
     */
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
