/*
 * Serializable bean that pairs an expiration string with a list of ResourceBean entries, read and
 * written only through its getters and setters.
 */
package com.calverex.smart.iot.preview.bean;

import java.io.Serializable;
import java.util.List;

public class SignedRequest implements Serializable {
    private String expiration;
    private List<ResourceBean> resources;

    public String getExpiration() {
        return expiration;
    }

    public List<ResourceBean> getResources() {
        return resources;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setResources(List<ResourceBean> resources) {
        this.resources = resources;
    }
}
