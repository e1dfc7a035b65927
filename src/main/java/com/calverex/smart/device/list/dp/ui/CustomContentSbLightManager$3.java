/*
 * Listens to the brightness seek bar. A change recomputes the manager's brightness, then updates
 * its percentage label and the fill level of the bar. Releasing the thumb sends a result snapshot
 * to a ConfirmReturnListener.
 */
package com.calverex.smart.device.list.dp.ui;

import com.calverex.smart.uispecs.component.progress.ColorSeekBar;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.uispecs.component.util.PercentUtils;

class CustomContentSbLightManager$3 implements ColorSeekBar.ColorSeekBarListener {
    CustomContentSbLightManager manager;

    @Override
    public void onProgressChanged(int seekBarValue) {
        // The seek bar starts at zero, so brightnessMin is added back to get the device value
        // before it is converted against the min and max range.
        this.manager.brightness = PercentUtils.valueToFraction(this.manager.brightnessMin + seekBarValue, this.manager.brightnessMin, this.manager.brightnessMax);
        this.manager.updateBrightness(seekBarValue);
        this.manager.updateBrightnessLevel(seekBarValue);
    }

    @Override
    public void onStopTrackingTouch() {
        if (this.manager.dialogListener != null && this.manager.dialogListener instanceof FamilyDialogUtils.ConfirmReturnListener) {
            ((FamilyDialogUtils.ConfirmReturnListener) this.manager.dialogListener).onConfirm(this.manager.contentBean.getPosition(), this.manager.getResult());
        }
    }
}
