/*
 * Serializable holder for a link mode: an int mode, a title, a description text and a list of step
 * beans, all set and read through plain setters and getters that store values unchecked.
 */
package com.calverex.smart.activator.network.request.api.bean;

import java.io.Serializable;
import java.util.List;

public class LinkModeBean implements Serializable {

    /**
     * A fixed serial version keeps the stream identifier stable, so serialized instances stay
     * readable while the field layout matches.
     */
    private static final long serialVersionUID = 4041727899613691164L;

    private String desText;
    private List<LinkModeStepBean> leadList;
    private int linkMode;
    private String title;

    public LinkModeBean() {
    }

    public String getDesText() {
        return this.desText;
    }

    public List<LinkModeStepBean> getLeadList() {
        return this.leadList;
    }

    public int getLinkMode() {
        return this.linkMode;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesText(String desText) {
        this.desText = desText;
    }

    public void setLeadList(List<LinkModeStepBean> leadList) {
        this.leadList = leadList;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
