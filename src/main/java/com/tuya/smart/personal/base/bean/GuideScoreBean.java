/*
 * Keeps an int start count and two long values, lastStartTime and lastGuideScore, in a
 * Serializable object. It can be built empty or with all three values at once, and toString prints
 * all three.
 */
package com.tuya.smart.personal.base.bean;

import java.io.Serializable;

public class GuideScoreBean implements Serializable {
    /**
     * The explicit 0 matches the int default; the three-argument constructor overwrites it.
     */
    private int startCount = 0;
    private long lastStartTime;
    private long lastGuideScore;

    public GuideScoreBean(int startCount, long lastStartTime, long lastGuideScore) {
        this.startCount = startCount;
        this.lastStartTime = lastStartTime;
        this.lastGuideScore = lastGuideScore;
    }

    public long getLastGuideScore() {
        return lastGuideScore;
    }

    public long getLastStartTime() {
        return lastStartTime;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setLastGuideScore(long lastGuideScore) {
        this.lastGuideScore = lastGuideScore;
    }

    public void setLastStartTime(long lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    /**
     * Leaves startCount at 0 and both long fields at 0.
     */
    public GuideScoreBean() {
    }

    @Override
    public String toString() {
        // Example: new GuideScoreBean(3, 10L, 2L) prints GuideScoreBean{startCount=3,
        // lastStartTime=10, lastGuideScore=2}.
        return "GuideScoreBean{" +
                "startCount=" + startCount +
                ", lastStartTime=" + lastStartTime +
                ", lastGuideScore=" + lastGuideScore +
                '}';
    }
}
