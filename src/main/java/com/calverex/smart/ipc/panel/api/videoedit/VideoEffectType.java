/*
 * Maps integer codes 0, 1 and 2 to effect types and to fixed name strings; both lookups fall back
 * to the none result for any other code, so fromValue(7) gives VIDEO_EFFECT_TYPE_NONE and
 * fromValueGetName(7) gives the same string as code 0.
 */
package com.calverex.smart.ipc.panel.api.videoedit;

public enum  VideoEffectType {

    VIDEO_EFFECT_TYPE_NONE(0),//无效果
    VIDEO_EFFECT_TYPE_PET(1),//宠物效果
    VIDEO_EFFECT_TYPE_HUMAN(2);//人物效果


    /**
     * Linear scan over values(); the first constant whose value matches is returned.
     */
    public static VideoEffectType fromValue(int value) {
        for (VideoEffectType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return VIDEO_EFFECT_TYPE_NONE;
    }

    /**
     * Uses literal codes instead of the enum constants, so a new constant needs a branch here as
     * well as in the enum list.
     */
    public static String fromValueGetName(int value) {
        if (value == 0) {
            return "ThingVideoDetectMainBodyTypeNull";
        } else if (value == 1) {
            return "ThingVideoDetectMainBodyTypePet";
        } else if (value == 2) {
            return "ThingVideoDetectMainBodyTypePerson";
        } else {
            return "ThingVideoDetectMainBodyTypeNull";
        }
    }



    int value;

    public int getValue() {
        return value;
    }

    VideoEffectType(int value) {
        this.value = value;
    }
}
