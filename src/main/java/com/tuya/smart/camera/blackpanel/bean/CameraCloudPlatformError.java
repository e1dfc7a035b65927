package com.tuya.smart.camera.blackpanel.bean;

/**
 * The camera's answer on its memory point data point (memory_point_set), as JSON: the answer's type
 * (2 for a result) and its data, whose error tells the outcome (0 or 1 done; 10001 too many points,
 * 10002 the cruise is on, 10003 too few points left to delete).
 */
public class CameraCloudPlatformError {

    private int type;
    private DataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int error;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }
    }
}
