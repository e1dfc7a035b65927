// Stand-in for a camera maker's P2P player SDK (no registry serves it): a device SDK; no camera
// is reachable from here, so connects fail and no frame, record or config arrives.
package com.tocoPlayer;

import android.app.Activity;
import android.view.Surface;

public class TOCOPlayer {
    /** Returned by every call that needs a connected camera. */
    public static final int ERR_NOT_CONNECTED = -1;

    public enum DEVICETYPE {
        DeviceType_intercom_volume
    }

    public enum P2P_OPERA_FLAG {
        P2P_FLAG_NONE, P2P_FLAG_CONN_PRE_EXIT
    }

    private static int nextHandle = 1;

    /** A handle for the player; each call gets a new one. */
    public static synchronized int TOCO_CreatePlayer(Activity activity) {
        return nextHandle++;
    }

    public static int TOCO_DestroyPlayer(int handle) {
        return 0;
    }

    public static int TOCO_Connect(int handle, String p2pId, String initString, String uuid, String appVersion) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_ConnectBreak(int handle) {
        return 0;
    }

    public static int TOCO_DisConnect(int handle) {
        return 0;
    }

    public static int TOCO_SetExitFlag(int handle, int flag) {
        return 0;
    }

    public static int TOCO_SetSurface(int handle, Surface surface) {
        return 0;
    }

    public static int TOCO_StartPlay(int handle) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_StopPlay(int handle) {
        return 0;
    }

    public static int TOCO_GetRecDateList(int handle, byte[] result) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_GetRecDayList(int handle, String date, byte[] result) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_StartPlayRec(int handle, String date, String time) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_StopPlayRec(int handle) {
        return 0;
    }

    public static int TOCO_StartIntercome(int handle) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_StopIntercome(int handle) {
        return 0;
    }

    public static int TOCO_PutIntercomeData(int handle, byte[] data, int length) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_StartLocalRecoder(int handle, String path) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_StopLocalRecoder(int handle) {
        return 0;
    }

    /** No frame has arrived, so there is nothing to snap. */
    public static byte[] TOCO_Snap(int handle) {
        return null;
    }

    public static int TOCO_Mute(int handle, int mute) {
        return 0;
    }

    public static int TOCO_GetVideoWidth(int handle) {
        return 0;
    }

    public static int TOCO_GetVideoHeight(int handle) {
        return 0;
    }

    public static int TOCO_Scale(int handle, int x, int y, int width, int height, int mode) {
        return 0;
    }

    public static int TOCO_SetConfig(int handle, String value, int type) {
        return ERR_NOT_CONNECTED;
    }

    public static int TOCO_GetConfig(int handle, int type, byte[] result) {
        return ERR_NOT_CONNECTED;
    }
}
