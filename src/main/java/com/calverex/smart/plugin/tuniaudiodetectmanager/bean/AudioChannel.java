/*
 * Integer codes for the audio channel: 1 for left, 2 for right.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

public class AudioChannel {
    public static final int Left = 1;
    public static final int Right = 2;
}
