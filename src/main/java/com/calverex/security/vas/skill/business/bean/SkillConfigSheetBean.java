/*
 * Carries the result of SkillBusiness.updateSkillConfig: a skill version string and a list of
 * skills, each with its own list of top-level SkillConfigBean trees. The snake_case fields are
 * reached only through the camelCase accessors.
 */
package com.calverex.security.vas.skill.business.bean;

import com.calverex.security.vas.skill.api.bean.SkillConfigBean;

import java.util.List;

public class SkillConfigSheetBean {

    private List<SkillBean> skills;

    private String skill_version;

    public String getSkillVersion() {
        return skill_version;
    }

    public List<SkillBean> getSkills() {
        return skills;
    }

    public void setSkillVersion(String skill_version) {
        this.skill_version = skill_version;
    }

    public void setSkills(List<SkillBean> skills) {
        this.skills = skills;
    }

    /**
     * Groups one named skill with its configurations. Each configuration can hold further
     * sub-configurations.
     */
    public static class SkillBean {
        private List<SkillConfigBean> configurations;

        private String skill_name;

        public List<SkillConfigBean> getConfigurations() {
            return configurations;
        }

        public String getSkillName() {
            return skill_name;
        }

        public void setConfigurations(List<SkillConfigBean> configurations) {
            this.configurations = configurations;
        }

        public void setSkillName(String skill_name) {
            this.skill_name = skill_name;
        }
    }
}
