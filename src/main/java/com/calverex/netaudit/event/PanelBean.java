package com.calverex.netaudit.event;

import androidx.annotation.Keep;

/**
 * The device panel that was open when an audit event happened: its UI id and version, and the
 * address it loaded (a web panel's "Uri", else the recent request addresses).
 */
@Keep
public class PanelBean {
    public String uiid;
    public String uiVERSION;
    public String Uri;
}
