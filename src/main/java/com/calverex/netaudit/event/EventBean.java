package com.calverex.netaudit.event;

import androidx.annotation.Keep;

/**
 * One network audit event as it is reported (under "networkMonitor"): the domain or IP, where the
 * user was (page, page stack, panel) and the event's type and source.
 */
@Keep
public class EventBean {
    public String ip;
    public String domain;
    public String url;
    /** 0 unset, 1 a device panel; other sources as the reporter gives them. */
    public int source;
    public int type;
    public String currentPage;
    public String pageStack;
    public PanelBean panelInfo;
    public ExtraBean extra;
}
