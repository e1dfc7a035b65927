package com.calverex.smart.plugin.tuniasrmanager.bean;

/**
 * A manager's setup: its id, the home whose speech gateway it uses, the audio format (codec as a
 * number in a string) and the recognition's options as a JSON object.
 */
public class ManagerContext {
    public Integer managerId;
    public String homeId;
    public int sampleRate;
    public int channels;
    public String codec;
    public String options;
}
