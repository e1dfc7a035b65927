/*
 * One span of recorded media on a timeline: start and end times, the media's business id, whether
 * it is AOV video, and a key string. A plain holder with no logic; isAov is a Boolean object and
 * stays null when unset.
 */
package com.calverex.smart.doorlock.aov.bean;

public class TimeLineBean {
    private long startTime;//媒体开始时间
    private long endTime;//媒体结束时间
    private String bizId;//媒体文件业务标识
    private Boolean isAov;//是否AOV视频
    private String aesKey;

    public String getAesKey() {
        return aesKey;
    }

    /**
     * The getAov/setAov pair exposes the property as aov, not isAov.
     */
    public Boolean getAov() {
        return isAov;
    }

    public String getBizId() {
        return bizId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setAov(Boolean aov) {
        isAov = aov;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }


    /**
     * Prints isAov followed by a stray quote and leaves aesKey without a closing quote.
     */
    @Override
    public String toString() {
        return "TimeLineBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", bizId='" + bizId + '\'' +
                ", isAov=" + isAov +"'" +
                ", aesKey='" + aesKey +
                '}';
    }
}
