package com.calverex.smart.plugin.tuniqqmusicmanager.bean;

/** Which app authorizes QQ Music (a ThirdPartyType). */
public class QQMusicAuthParams {
    public int type;
}
