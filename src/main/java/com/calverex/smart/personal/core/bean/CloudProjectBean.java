/*
 * Serializable holder that pairs a cappId string with a name; both start null and change only
 * through their setters.
 */
package com.calverex.smart.personal.core.bean;

import java.io.Serializable;

public class CloudProjectBean implements Serializable {


    private String cappId;
    private String name;

    public String getCappId() {
        return cappId;
    }

    public String getName() {
        return name;
    }

    public void setCappId(String cappId) {
        this.cappId = cappId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
