/*
 * Bean for a layout section: an overall height and padHeight as unparsed strings, plus a map of
 * named sub-layouts, each one a SubLayoutBean.
 */
package com.calverex.smart.uibizcomponents.basecontainer.bean;

import java.util.Map;

public class LayoutBean {

    /**
     * Keys name the sub-layouts; stays null until set, since no default map is created.
     */
    private Map<String, SubLayoutBean> content;

    private String height;

    private String padHeight;

    public Map<String, SubLayoutBean> getContent() {
        return content;
    }

    public String getHeight() {
        return height;
    }

    public String getPadHeight() {
        return padHeight;
    }

    public void setContent(Map<String, SubLayoutBean> content) {
        this.content = content;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setPadHeight(String padHeight) {
        this.padHeight = padHeight;
    }
}
