/*
 * On click, reports the manager's last stored progress to its listener, if one is set.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    SceneLightingManager manager;

    @Override
    public void onClick(View v) {
        if(manager.listener != null)manager.listener.onConfirm(manager.progress);
    }

}
