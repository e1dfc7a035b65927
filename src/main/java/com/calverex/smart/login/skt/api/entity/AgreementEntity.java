package com.calverex.smart.login.skt.api.entity;

/**
 * Links of the privacy policy, the service agreement, the third-party SDK list and the children's privacy policy.
 */
public class AgreementEntity {
    private final String privacy;
    private final String service;
    private final String thirdSdk;
    private final String childPrivacy;

    public AgreementEntity(String privacy, String service, String thirdSdk, String childPrivacy) {
        this.privacy = privacy;
        this.service = service;
        this.thirdSdk = thirdSdk;
        this.childPrivacy = childPrivacy;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getService() {
        return service;
    }

    public String getThirdSdk() {
        return thirdSdk;
    }

    public String getChildPrivacy() {
        return childPrivacy;
    }
}
