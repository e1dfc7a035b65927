package com.calverex.smart.plugin.tuniqqmusicmanager.bean;

/** An authorization's encrypted result, to check and read. */
public class QQMusicAuthResultParseParam {
    public String encryptString;
}
