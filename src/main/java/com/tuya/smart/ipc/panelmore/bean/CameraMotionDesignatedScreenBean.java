/*
 * Holds a count num and a single Region, region0, described by float x and y and float lengths
 * xlen and ylen. Each toString prints every field of its object.
 */
package com.tuya.smart.ipc.panelmore.bean;

public class CameraMotionDesignatedScreenBean {

    private int num;
    private Region region0;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Region getRegion0() {
        return region0;
    }

    public void setRegion0(Region region0) {
        this.region0 = region0;
    }

    /**
     * The fields are public and also have getters and setters, so they can be read or written
     * either way.
     */
    public static class Region {

        public float x;
        public float y;
        public float xlen;
        public float ylen;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getXlen() {
            return xlen;
        }

        public void setXlen(float xlen) {
            this.xlen = xlen;
        }

        public float getYlen() {
            return ylen;
        }

        public void setYlen(float ylen) {
            this.ylen = ylen;
        }

        @Override
        public String toString() {
            return "Region{" +
                    "x=" + x +
                    ", y=" + y +
                    ", xlen=" + xlen +
                    ", ylen=" + ylen +
                    '}';
        }
    }

    @Override
    public String toString() {
        // region0 is printed through its own toString, or as null when it is unset.
        return "CameraMotionDesignatedScreenBean{" +
                "num=" + num +
                ", region0=" + region0 +
                '}';
    }
}
