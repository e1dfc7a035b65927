package com.calverex.smart.plugin.tuniaudiomanager.bean;

/**
 * An audio file's length as its metadata gives it (0 when unknown).
 */
public class AudioFileResponse {

    public int duration;
}
