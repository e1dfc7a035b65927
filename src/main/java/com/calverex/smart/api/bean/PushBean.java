/*
 * Plain data holder for one push message: short-named string fields, the device id, timestamp,
 * message id, type and link, a payload map, and optional image, extension and marketing-tracking
 * parts. It has only getters and setters and does no checks or conversion.
 */
package com.calverex.smart.api.bean;

import androidx.annotation.Nullable;

import java.util.Map;

public class PushBean {
    /**
     * c, a, ct and cc are kept and returned exactly as they were set.
     */
    private String c;
    private String a;
    private String ct;

    private String cc;
    private String link;
    private String devId;
    private String ts;
    private String msgId;
    private String type;
    private boolean isSpecialChannel;

    /**
     * setP stores the caller's map and getP returns that same map, so changes made through either
     * are seen by both.
     */
    private Map<String, Object> p;

    /**
     * The three nullable parts may stay null when a push carries no image, extension text or
     * tracking data, so callers must check them.
     */
    @Nullable
    private PushImageInfoBean pic;
    @Nullable
    private String extInfo;

    @Nullable
    private PushMarketingTrackBean mPushMarketingTrackBean;

    public String getA() {
        return a;
    }

    public String getC() {
        return c;
    }

    public String getCc() {
        return cc;
    }

    public String getCt() {
        return ct;
    }

    public String getDevId() {
        return devId;
    }

    @Nullable
    public String getExtInfo() {
        return extInfo;
    }

    public String getLink() {
        return link;
    }

    public String getMsgId() {
        return msgId;
    }

    public Map<String, Object> getP() {
        return p;
    }

    @Nullable
    public PushImageInfoBean getPic() {
        return pic;
    }

    @Nullable
    public PushMarketingTrackBean getPushMarketingTrackBean() {
        return mPushMarketingTrackBean;
    }

    public String getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public boolean isSpecialChannel() {
        return isSpecialChannel;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setExtInfo(@Nullable String extInfo) {
        this.extInfo = extInfo;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setP(Map<String, Object> p) {
        this.p = p;
    }

    public void setPic(@Nullable PushImageInfoBean pic) {
        this.pic = pic;
    }

    public void setPushMarketingTrackBean(@Nullable PushMarketingTrackBean pushMarketingTrackBean) {
        mPushMarketingTrackBean = pushMarketingTrackBean;
    }

    public void setSpecialChannel(boolean specialChannel) {
        isSpecialChannel = specialChannel;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out pic, extInfo, the tracking bean and isSpecialChannel, so logs that use this
     * string don't show them.
     */
    @Override
    public String toString() {
        return "PushBean{" +
                "c='" + c + '\'' +
                ", a='" + a + '\'' +
                ", ct='" + ct + '\'' +
                ", cc='" + cc + '\'' +
                ", link='" + link + '\'' +
                ", devId='" + devId + '\'' +
                ", ts='" + ts + '\'' +
                ", msgId='" + msgId + '\'' +
                ", type='" + type + '\'' +
                ", p=" + p +
                '}';
    }
}
