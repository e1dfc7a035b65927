/*
 * Click handler for a choice dialog: it logs the button index, then opens the rating dialog for
 * the positive button or the feedback dialog for the negative one, through the service and context
 * held in its fields, which must be set before any click arrives.
 */
package com.calverex.smart.personal.service;

import android.content.Context;
import android.content.DialogInterface;

import com.calverex.smart.android.common.utils.L;

class GuideScoreService$1 implements DialogInterface.OnClickListener {

    Context context;

    GuideScoreService service;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        L.e(GuideScoreService.tag, "choose:" + which);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            service.showRatingDialog(this.context);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            service.showFeedbackDialog(this.context);
        }
    }
}
