package com.calverex.fenrira.rn_share_api;

/** What to share and where: the platform ("tiktok") and the local file of the picture or video. */
public class InternationalShareInfo {
    public String platformType;
    public String targetUrl;
}
