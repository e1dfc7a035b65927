/*
 * Keeps its own copy of the playback date list for the shared day-change logic in
 * DayChangeAssistBase, which is built with the "[PLAYBACK]" tag.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.ipc.camera.panel.ui.storage.base.assist.DayChangeAssistBase;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDayChangeAssist extends DayChangeAssistBase {
    private List<PlayBackDateBean> playBackDates = new ArrayList<>();

    public PlaybackDayChangeAssist(Activity activity, View parent, String devId) {
        super(activity, parent, devId, "[PLAYBACK]");
    }

    public boolean isDateListEmpty() {
        return playBackDates.isEmpty();
    }

    /**
     * The given list is copied into the field's list rather than kept, and a null argument just
     * leaves the list empty.
     */
    public void setPlayBackDates(List<PlayBackDateBean> playBackDates) {
        this.playBackDates.clear();
        if(playBackDates != null){
            this.playBackDates.addAll(playBackDates);
        }
    }





}
