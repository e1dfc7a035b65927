package com.calverex.share.api;

/** Hears the platform tapped in the share panel and whether it can take the share. */
public interface SharePanelCallback {
    void callback(String type, boolean isSelect);
}
