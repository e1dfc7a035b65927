package com.calverex.smart.sdk.bean.message;

/** The key of one message's encrypted pictures, by the message's business number. */
public class MessageEncryptImageKeyBean {

    private String businessNo;
    private String businessKey;

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }
}
