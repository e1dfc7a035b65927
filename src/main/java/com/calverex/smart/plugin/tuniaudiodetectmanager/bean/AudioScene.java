/*
 * Integer codes 0 to 3 for the audio scenes: quiet, noise, phone and A2DP.
 */
package com.calverex.smart.plugin.tuniaudiodetectmanager.bean;

public class AudioScene {
    public static final int Quiet = 0;
    public static final int Noise = 1;
    public static final int Phone = 2;
    public static final int A2DP = 3;
}
