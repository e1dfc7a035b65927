/*
 * String sound keys that select the default push sound or silence.
 */
package com.tuya.smart.pushcenter.utils.media;

public class MediaType {
    /**
     * 默认推送声音，不用修改这个值
     */
    public static final String DEFAULT = "default";
    /**
     * 静音，不用修改这个值
     */
    public static final String NO_SOUND = "nosound";
}
