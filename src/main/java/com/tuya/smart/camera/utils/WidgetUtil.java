/*
 * Builds the night-mode choice menu: three PanelMenuBean entries, each pairing a string resource
 * with a mode id, in the display order auto, open, close. The mode ids don't follow display order:
 * open is 4 and close is 2.
 */
package com.tuya.smart.camera.utils;

import com.tuya.smart.camera.R;
import com.syteno.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

public final class WidgetUtil {

    public final static int  SET_NIGHT_MODE_AUTO = 0;
    public final static int SET_NIGHT_MODE_CLOSE = 2;
    public final static int SET_NIGHT_MODE_OPEN = 4;

    private WidgetUtil() {

    }

    public static ArrayList<PanelMenuBean> getCameraSetNightModeMenu() {
        ArrayList<PanelMenuBean> menuBeans = new ArrayList();
        int[] stringArr = {R.string.ipc_basic_night_vision_auto, R.string.open, R.string.close};
        // Must stay index-aligned with stringArr, because the loop runs over stringArr's length
        // and reads both arrays at the same index.
        int[] idArr = {SET_NIGHT_MODE_AUTO, SET_NIGHT_MODE_OPEN, SET_NIGHT_MODE_CLOSE};
        for (int i = 0; i < stringArr.length; i++) {
            PanelMenuBean menuBean = new PanelMenuBean();
            menuBean.setId(idArr[i]);
            menuBean.setStringId(stringArr[i]);
            menuBeans.add(menuBean);
        }
        return menuBeans;
    }
}
