/*
 * Holds integer codes for audio sample rates from 0 to 8. AUDIO_SAMPLE_8K has no initializer, so
 * it takes the int default of 0.
 */
package com.tuya.smart.camera.camerasdk.bean;

public class AudioSample {
    //8k
    public static int AUDIO_SAMPLE_8K;
    //11k
    public static int AUDIO_SAMPLE_11K = 1;
    //12k
    public static int AUDIO_SAMPLE_12K = 2;
    //16k
    public static int AUDIO_SAMPLE_16K = 3;
    //22k
    public static int AUDIO_SAMPLE_22K = 4;
    //24k
    public static int AUDIO_SAMPLE_24K = 5;
    //32k
    public static int AUDIO_SAMPLE_32K = 6;
    //44k
    public static int AUDIO_SAMPLE_44K = 7;
    //48k
    public static int AUDIO_SAMPLE_48K = 8;

}
