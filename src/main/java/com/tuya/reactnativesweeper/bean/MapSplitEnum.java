/*
 * Split operation kinds, each with an integer code, plus a lookup from a code back to its
 * constant.
 */
package com.tuya.reactnativesweeper.bean;

/**
 * 切割类型
 */
public enum MapSplitEnum {
    NORMAL(0), REST(1), MERGE(2), SPLIT(3), CLICK(4);

    public int type;

    MapSplitEnum(int type){
        this.type = type;
    }

    /**
     * Returns null for a code that has no constant, such as 5.
     */
    public static MapSplitEnum to(int type) {
        for (MapSplitEnum value : MapSplitEnum.values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
