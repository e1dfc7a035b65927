/*
 * Decides whether to show the assistant widget guide dialog, using stored flags and the praise and
 * trample counters of the last chat kept by SpeechUtils. Showing the dialog resets both counters.
 */
package com.calverex.smart.speech;

import android.app.Dialog;
import android.content.Context;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.speech.api.AbsThingAssisantGuideService;
import com.calverex.smart.speech.utils.SpeechUtils;
import com.calverex.smart.speech.widget.AssisantGuideDialog;
import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class ThingAssisantGuideService extends AbsThingAssisantGuideService {

    /**
     * Returns null for international packages; otherwise it shows the dialog and zeroes both
     * counters, so the next decision starts from fresh feedback.
     */
    private Dialog showGuideDialog(Context context) {
        // 国际包不允许弹窗
        if (SpeechUtils.isInternationalPackage()) {
            L.e("ThingAssisantGuideService", "showGuideDialog ===> current is international package");
            return null;
        }
        Dialog dialog = new AssisantGuideDialog.Builder(context).create();
        dialog.show();
        SpeechUtils.setLastChatPraiseCount(0);
        SpeechUtils.setLastChatTrampleCount(0);
        return dialog;
    }

    @Override
    public Dialog createGuideDialog(Context context) {
        // 已经添加了，就不要弹了
        if (SpeechUtils.isWidgetAdded()) {
            return null;
        }
        // 不允许指引，就不要弹了
        if (!SpeechUtils.isGuideAllowed()) {
            return null;
        }
        // 点了马上去添加，就不要弹了
        if (SpeechUtils.isWidgetGuideGoAddClicked()) {
            return null;
        }
        int goodCount = SpeechUtils.getLastChatPraiseCount();
        int badCount = SpeechUtils.getLastChatTrampleCount();
        // Example: if add-later was clicked, praise 2 with trample 0 shows the dialog, while
        // praise 0 returns null; if it was not clicked, trample 0 shows it whatever the praise
        // count.
        if (SpeechUtils.isWidgetGuideAddLaterClicked()) {
            // 稍后添加，则仅在有点赞，且没有踩的情况下才再次提示添加
            if (goodCount > 0 && badCount < 1) {
                return showGuideDialog(context);
            }
        }
        // 未点稍后添加，则只要没有踩就提示添加
        else if (badCount < 1) {
            return showGuideDialog(context);
        }
        return null;
    }

    @Override
    public boolean isGuideShown() {
        // Reflects assistant support, not whether a dialog was displayed.
        return SpeechUtils.isSupportAssistant();
    }

    @Override
    public boolean shouldShowGuide() {
        return false;
    }

}
