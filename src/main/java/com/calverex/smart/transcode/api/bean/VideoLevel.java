/*
 * Output levels of a video edit; getLevel returns each level's int, from 1 to 4 in declaration
 * order.
 */
package com.calverex.smart.transcode.api.bean;

public enum VideoLevel {
    Level_480_854_1572(1),

    Level_540_960_2128(2),

    Level_720_1280_3145(3),

    Level_1080_1920_3500(4),
    ;

    private final int level;
    VideoLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
