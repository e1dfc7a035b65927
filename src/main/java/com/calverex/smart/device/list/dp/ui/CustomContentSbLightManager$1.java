/*
 * Listens to the saturation seek bar. Each progress change goes to the manager's updateSaturation.
 * Releasing the thumb sends the manager's current result and the content position to the dialog
 * listener, but only when that listener is a ConfirmReturnListener.
 */
package com.calverex.smart.device.list.dp.ui;

import com.calverex.smart.uispecs.component.progress.ColorSeekBar;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

class CustomContentSbLightManager$1 implements ColorSeekBar.ColorSeekBarListener {
    CustomContentSbLightManager manager;

    @Override
    public void onProgressChanged(int seekBarValue) {
        this.manager.updateSaturation(seekBarValue);
    }

    @Override
    public void onStopTrackingTouch() {
        if (this.manager.dialogListener != null && this.manager.dialogListener instanceof FamilyDialogUtils.ConfirmReturnListener) {
            ((FamilyDialogUtils.ConfirmReturnListener) this.manager.dialogListener).onConfirm(this.manager.contentBean.getPosition(), this.manager.getResult());
        }
    }
}
