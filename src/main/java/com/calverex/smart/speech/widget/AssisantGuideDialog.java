package com.calverex.smart.speech.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.calverex.smart.speech.R;
import com.calverex.smart.speech.utils.SpeechUtils;

/**
 * The voice assistant's widget guide: asks to add the assistant's widget to the home screen. Its
 * answer ("Go add" or "Add later") is kept in SpeechUtils, where the guide service reads it to
 * decide whether the guide shows again.
 */
public class AssisantGuideDialog extends AlertDialog {

    protected AssisantGuideDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AssisantGuideDialog create() {
            AssisantGuideDialog dialog = new AssisantGuideDialog(context);
            dialog.setTitle(R.string.assistant_widget_guide_title);
            dialog.setMessage(context.getString(R.string.assistant_widget_guide_message));
            dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.assistant_widget_guide_go_add),
                    (d, which) -> SpeechUtils.setWidgetGuideGoAddClicked(true));
            dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.assistant_widget_guide_add_later),
                    (d, which) -> SpeechUtils.setWidgetGuideAddLaterClicked(true));
            return dialog;
        }
    }
}
