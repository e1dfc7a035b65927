package com.calverex.smart.personal.message.core.bean;

/**
 * A device whose messages can be pushed to the user's LINE account: its id, name and icon, and
 * whether the cloud has it among the checked (pushed) devices. selected is the list's own choice
 * and is not sent.
 */
public class LinePushDeviceBean {
    private String devId;
    private String name;
    private String icon;
    private boolean checked;
    private transient boolean selected;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
