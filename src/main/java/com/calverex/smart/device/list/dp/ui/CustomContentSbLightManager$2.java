/*
 * Listens to the hue seek bar. A progress change stores the raw value as the manager's hue, then
 * refreshes the color-name label and redraws the hue bar gradient for that new hue. Releasing the
 * thumb sends a fresh result snapshot to a ConfirmReturnListener.
 */
package com.calverex.smart.device.list.dp.ui;

import com.calverex.smart.uispecs.component.progress.ColorSeekBar;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

class CustomContentSbLightManager$2 implements ColorSeekBar.ColorSeekBarListener {
    CustomContentSbLightManager manager;

    @Override
    public void onProgressChanged(int seekBarValue) {
        this.manager.hue = seekBarValue;
        this.manager.colorNameView.setText(this.manager.getColorName());
        this.manager.updateHueBar();
    }

    @Override
    public void onStopTrackingTouch() {
        if (this.manager.dialogListener != null && this.manager.dialogListener instanceof FamilyDialogUtils.ConfirmReturnListener) {
            ((FamilyDialogUtils.ConfirmReturnListener) this.manager.dialogListener).onConfirm(this.manager.contentBean.getPosition(), this.manager.getResult());
        }
    }
}
