package com.tuya.smart.scene.base.bean;

/**
 * One push way of a scene's push action (app message, SMS, phone call) as the push operator screen
 * lists it: its name key, texts and icon, how many sends are left and where more are bought, and
 * whether the user chose it.
 */
public class ThirdPartInfoBean {

    private String nameKey;
    private String title;
    private String subtitle;
    private String unableTip;
    private int pushIcon;
    private long times;
    private String url;
    private boolean checked;

    public String getNameKey() {
        return nameKey;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUnableTip() {
        return unableTip;
    }

    /** A drawable resource id. */
    public int getPushIcon() {
        return pushIcon;
    }

    /** The sends left. */
    public long getTimes() {
        return times;
    }

    /** Where more sends are bought. */
    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
