/*
 * chooseMedia's request as MediaManager reads it; a null count opens the album with a count of
 * zero.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

/**
 * chooseMedia's parameters.
 */
public class ChooseMediaBean {
    public Integer count;
    public List<String> sourceType;
    public Integer maxClipDuration;
}
