package com.tuya.camera.bean;

import java.util.List;

/**
 * Groups recorded camera clips by day: a day string plus its list of clips, each with a screenshot
 * and start and end time strings. queryIPCVideoList returns an ArrayList of these, one per day.
 */
public class IPCVideosBean {
    private String day;
    private List<IPCVideoBean> videos;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<IPCVideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<IPCVideoBean> videos) {
        this.videos = videos;
    }

    /**
     * A non-static inner class, so every instance holds a reference to an enclosing IPCVideosBean
     * and can't be created without one.
     */
    public final class IPCVideoBean {
        private String screenShot;
        private String startTime;
        private String endTime;

        public String getScreenShot() {
            return screenShot;
        }

        public void setScreenShot(String screenShot) {
            this.screenShot = screenShot;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
