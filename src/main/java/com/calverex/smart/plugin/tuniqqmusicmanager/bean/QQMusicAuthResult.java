package com.calverex.smart.plugin.tuniqqmusicmanager.bean;

/**
 * A QQ Music authorization: QQ Music's answer (code, result, errCode, errMsg), or the account's open
 * id and token with the token's expiry in milliseconds.
 */
public class QQMusicAuthResult {
    public int code;
    public String result;
    public int errCode;
    public String errMsg;
    public String openId;
    public String openToken;
    public long expireTime;
}
