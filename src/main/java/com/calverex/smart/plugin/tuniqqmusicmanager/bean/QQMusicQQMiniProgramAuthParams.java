package com.calverex.smart.plugin.tuniqqmusicmanager.bean;

/** What the authorizing mini program is opened with: the app's QQ Music key and an encrypted time stamp. */
public class QQMusicQQMiniProgramAuthParams {
    public String qqMusicAppKey;
    public String encryptString;
}
