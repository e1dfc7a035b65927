package com.calverex.smart.camera.ipccamerasdk.bean;

import java.util.List;

/**
 * A camera's configuration as the cloud hands it over (the raw JSON of its camera config): its
 * skill set (a JSON text, such as {"max_p2p_sessions": 3}) and the video sizes it streams.
 */
public class CameraInfoBean {

    private String skill;

    public List<MediaParams> iPCVideoParams;

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    /**
     * One video stream's size.
     */
    public static class MediaParams {

        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
