/*
 * Carries an associative entity id, a business-domain string and a numeric id, with plain
 * accessors and no checks.
 */
package com.calverex.smart.outdoor.data.api.bean;

import androidx.annotation.Keep;

@Keep
public class EntityResultBean {

    private String associativeEntityId;
    private String bizDomain;
    /**
     * Primitive int, so an unset id reads 0 rather than null.
     */
    private int id;

    public String getAssociativeEntityId() {
        return associativeEntityId;
    }

    public String getBizDomain() {
        return bizDomain;
    }

    public int getId() {
        return id;
    }

    public void setAssociativeEntityId(String associativeEntityId) {
        this.associativeEntityId = associativeEntityId;
    }

    public void setBizDomain(String bizDomain) {
        this.bizDomain = bizDomain;
    }

    public void setId(int id) {
        this.id = id;
    }
}
