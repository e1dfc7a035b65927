/*
 * Serializable pair of an int link mode and a jump URL string; the setters store values unchecked,
 * and toString prints both fields.
 */
package com.calverex.smart.activator.network.request.api.bean;

import java.io.Serializable;

public class LinkModeMiniProgramBean implements Serializable {

    private String h5JumpUrl;
    private int linkMode;

    public String getH5JumpUrl() {
        return h5JumpUrl;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setH5JumpUrl(String h5JumpUrl) {
        this.h5JumpUrl = h5JumpUrl;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    @Override
    public String toString() {
        // A null URL prints as the word null inside the quotes, because string concatenation turns
        // null into the text null.
        return "LinkModeMiniProgramBean{" +
                "linkMode=" + linkMode +
                ", h5JumpUrl='" + h5JumpUrl + '\'' +
                '}';
    }
}
