/*
 * Forwards seek bar moves to a SceneLightingManager, storing each value and notifying its
 * listener.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.widget.SeekBar;

class BrightnessChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Must be assigned before the seek bar reports a change, since it is read without a null
     * check.
     */
    SceneLightingManager manager;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A reading of 0 is raised to 1, so brightness never reaches 0 at the far left.
        if(progress == 0){
            progress = 1;
        }
        manager.setProgress(progress);
        if(manager.listener != null) {
            manager.listener.onBrightnessChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
