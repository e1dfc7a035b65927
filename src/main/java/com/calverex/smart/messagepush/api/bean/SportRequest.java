package com.calverex.smart.messagepush.api.bean;

/**
 * A watch's request that the phone follow its sport (the SportService start intent's
 * "sportRequest" JSON): the watch, and the texts of the sport's notification.
 */
public class SportRequest {

    public String devId;
    public String exerciseString;
    public String locationString;
}
