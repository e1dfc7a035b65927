/*
 * Listens to the color-temperature seek bar. A change offsets the raw value by temperatureMin,
 * stores it as the manager's temperature, and derives hue and saturation from it through
 * ColorTemperatureUtils. Brightness and all views are left untouched. Releasing the thumb sends a
 * result snapshot to a ConfirmReturnListener.
 */
package com.calverex.smart.device.list.dp.ui;

import com.calverex.smart.uispecs.component.progress.ColorSeekBar;
import com.calverex.smart.uispecs.component.util.ColorTemperatureUtils;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

class CustomContentSbLightManager$4 implements ColorSeekBar.ColorSeekBarListener {
    /**
     * Offset added to the zero-based seek value, so with temperatureMin 20 a seek value of 0 gives
     * temperature 20.
     */
    int temperatureMin;
    CustomContentSbLightManager manager;

    @Override
    public void onProgressChanged(int seekBarValue) {
        this.manager.temperature = seekBarValue + this.temperatureMin;
        float[] hsv = ColorTemperatureUtils.percentToHsv(this.manager.temperature);
        this.manager.hue = hsv[0];
        this.manager.saturation = hsv[1];
    }

    @Override
    public void onStopTrackingTouch() {
        if (this.manager.dialogListener != null && this.manager.dialogListener instanceof FamilyDialogUtils.ConfirmReturnListener) {
            ((FamilyDialogUtils.ConfirmReturnListener) this.manager.dialogListener).onConfirm(this.manager.contentBean.getPosition(), this.manager.getResult());
        }
    }
}
