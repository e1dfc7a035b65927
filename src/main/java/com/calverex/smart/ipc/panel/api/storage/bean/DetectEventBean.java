package com.calverex.smart.ipc.panel.api.storage.bean;

/**
 * One detection event type that a camera's cloud records can be filtered by: its code ("all" for
 * every event), the text and icon the tag list shows, and whether it is selected.
 */
public class DetectEventBean {

    private String code;
    private String codeDesc;
    private String codeIconUrl;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeDesc() {
        return codeDesc;
    }

    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    public String getCodeIconUrl() {
        return codeIconUrl;
    }

    public void setCodeIconUrl(String codeIconUrl) {
        this.codeIconUrl = codeIconUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
