/*
 * Confirm click handler that passes an empty string to the owner's listener and, on a true result,
 * dismisses the owner's dialog.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.view.View;

class BottomConfirmClickListener implements View.OnClickListener {
    LightFooterBottomManager owner;


    @Override
    public void onClick(View v) {
        if (owner.listener != null && owner.listener.onConfirm("")) {
            if (owner.dialog != null) {
                owner.dialog.dismiss();
                // Clearing the reference makes a later click skip the dismiss.
                owner.dialog = null;
            }
        }
    }
}
