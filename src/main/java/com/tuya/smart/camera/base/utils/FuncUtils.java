/*
 * Message codes for camera panel actions: eleven consecutive ints from 91290 to 91300. The values
 * must stay distinct, because code that switches on them can only tell the actions apart by
 * number.
 */
package com.tuya.smart.camera.base.utils;

public final class FuncUtils {
    private FuncUtils() {
    }

    public final static int MSG_SHOW_PTZ = 91290;
    public final static int MSG_SHOW_CLANDER = 91291;
    public final static int MSG_GOTO_CLOUD = 91292;
    public final static int MSG_TALK_BACK_CLICK = 91293;
    public final static int MSG_RECORD_CLICK = 91294;
    public final static int MSG_SNAP_CLICK = 91295;
    public final static int MSG_PTZ_CLICK = 91296;
    public final static int MSG_GOTO_MONITION_MONITOR_ACTIVITY = 91297;
    public final static int MSG_BLUB_CLICK = 91298;
    public final static int MSG_PLAYBACK_CLICK = 91299;
    public final static int MSG_PHOTOS_CLICK = 91300;

}
