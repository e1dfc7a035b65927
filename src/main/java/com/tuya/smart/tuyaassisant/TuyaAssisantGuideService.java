/*
 * Decides whether the voice assistant guide dialog may appear, reading all its state from
 * AssistantPreferences. createGuideDialog returns null at the first failed check; otherwise
 * showGuideDialog shows the dialog and zeroes both counters, which restarts the count-based
 * gating.
 */
package com.tuya.smart.tuyaassisant;

import android.app.Dialog;
import android.content.Context;

import com.tuya.smart.speech.api.AbsTuyaAssisantGuideService;

import unnamed.AssistantPreferences;
import unnamed.GuideDialogFactory;

public class TuyaAssisantGuideService extends AbsTuyaAssisantGuideService {

    @Override
    public boolean isGuideEnabled() {
        return AssistantPreferences.isAssistantEnabled();
    }

    @Override
    public Dialog createGuideDialog(Context context) {
//        引导已被关闭则不展现
        if (AssistantPreferences.isGuideDismissed()){
            return null;
        }
//        语音能力是否可用
        if (!AssistantPreferences.isAssistantReady()){
            return null;
        }
        // A true flag here blocks the dialog, and nothing in this class sets that flag.
        if(AssistantPreferences.hasShownGuideToday()){
            return null;
        }
        int firstCount = AssistantPreferences.getFirstCount();
        int secondCount = AssistantPreferences.getSecondCount();

        // Primary mode needs firstCount above 0 and secondCount below 1: firstCount 2 with
        // secondCount 0 shows the dialog, firstCount 0 does not. The other mode ignores
        // firstCount.
        if (AssistantPreferences.isPrimaryCountMode()){
            if (firstCount > 0 && secondCount < 1){
                return showGuideDialog(context);
            }
        }else {
            if (secondCount < 1){
                return showGuideDialog(context);
            }
        }
        return null;
    }

    public final Dialog showGuideDialog(Context context) {
//       展示引导弹窗并重置计数
        Dialog dialog = new GuideDialogFactory.Builder(context).build();
        dialog.show();
        // With firstCount at 0, primary mode cannot show the dialog again until firstCount rises
        // above 0.
        AssistantPreferences.setFirstCount(0);
        AssistantPreferences.setSecondCount(0);
        return dialog;
    }
}
