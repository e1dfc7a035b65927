package com.calverex.smart.privacy.setting.widget.list;

import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;

/**
 * A switch panel of the privacy settings: a switch row with a subtitle under its title and a text
 * beside the switch (the menu's switch subtitle).
 */
public class SwitchPanelBean extends SwitchTextBean {
    private String subTitle;
    private String switchSubTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSwitchSubTitle() {
        return switchSubTitle;
    }

    public void setSwitchSubTitle(String switchSubTitle) {
        this.switchSubTitle = switchSubTitle;
    }
}
