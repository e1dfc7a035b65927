package com.calverex.smart.home.adv.api.ui;

import java.io.Serializable;

/**
 * What the cloud still tells of a home card whose content is gone: the name that the card showed.
 */
public class InvalidCardData implements Serializable {

    private String contentName;

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
