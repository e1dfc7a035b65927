/*
 * Confirm click handler: passes the content value, or an empty string when there is no content
 * manager, to owner.e.onConfirm and, on true, dismisses owner.c and clears it.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.view.View;

class OptionConfirmClickListener implements View.OnClickListener {
    LightFooterOptionManager owner;

    @Override
    public void onClick(View v) {
        if (owner.e != null && owner.e.onConfirm(owner.contentManager == null ? "" : owner.contentManager.getValue())) {
            if (owner.c != null) {
                owner.c.dismiss();
                owner.c = null;
            }
        }
    }
}
