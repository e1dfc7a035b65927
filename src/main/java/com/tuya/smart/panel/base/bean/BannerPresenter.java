package com.tuya.smart.panel.base.bean;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** The panel "more" page's firmware banner row: its key, its hint ("no update") and whether its new dot shows (an update is ready). (unnamed.BannerPresenter is another class, the banner settings screen's presenter.) */
public class BannerPresenter extends TextBean {
    private boolean showDot;

    public String getHint() {
        return getSubtitle();
    }

    public void setHint(String hint) {
        setSubtitle(hint);
    }

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }
}
