package com.calverex.smart.privacy.setting.plug;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

/**
 * A row of the privacy settings for a system permission or the notifications: its title, what it
 * is used for, and whether the app holds it now. It shows as a text row with that use under the
 * title.
 */
public class PrivacySettingBean extends ClickableTextBean {
    private final String desc;
    private final boolean checked;
    private boolean showDivider = true;

    public PrivacySettingBean(String title, String desc, boolean checked) {
        this.desc = desc;
        this.checked = checked;
        setTitle(title);
        setSubtitle(desc);
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
