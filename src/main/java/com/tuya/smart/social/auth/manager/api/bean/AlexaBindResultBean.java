/*
 * Carries Alexa binding result data as plain fields: whether binding is on, whether app account
 * linking applies, a default URL, a skill name and a nested link object. No setter checks its
 * input, so unset strings and the nested object stay null and the booleans stay false.
 */
package com.tuya.smart.social.auth.manager.api.bean;

public class AlexaBindResultBean {
    private AmazonAccountLinkDTOBean amazonAccountLinkDTO;
    private boolean appAccountLink;
    private String defaultUrl;
    private boolean isBinding;
    private String skillName;

    public AmazonAccountLinkDTOBean getAmazonAccountLinkDTO() {
        return this.amazonAccountLinkDTO;
    }

    public String getDefaultUrl() {
        return this.defaultUrl;
    }

    public String getSkillName() {
        return this.skillName;
    }

    public boolean isAppAccountLink() {
        return this.appAccountLink;
    }

    public boolean isBinding() {
        return this.isBinding;
    }

    public void setAmazonAccountLinkDTO(AmazonAccountLinkDTOBean amazonAccountLinkDTOBean) {
        this.amazonAccountLinkDTO = amazonAccountLinkDTOBean;
    }

    public void setAppAccountLink(boolean bAppAccountLink) {
        this.appAccountLink = bAppAccountLink;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
    }

    /**
     * Named setIsBinding while the getter is isBinding(), so under JavaBeans naming the setter
     * maps to property isBinding and the getter to binding.
     */
    public void setIsBinding(boolean bIsBinding) {
        this.isBinding = bIsBinding;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public static class AmazonAccountLinkDTOBean {
        /**
         * Independent of the outer skillName field; setting one never updates the other, so
         * callers must read the one they mean.
         */
        private String skillName;

        public String getSkillName() {
            return this.skillName;
        }

        public void setSkillName(String skillName) {
            this.skillName = skillName;
        }
    }
}
