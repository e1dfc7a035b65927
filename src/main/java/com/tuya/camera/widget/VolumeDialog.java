package com.tuya.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The talk-back volume: a small dialog with a bar of the volume heard (0-100). */
public class VolumeDialog extends Dialog {

    private final ProgressBar mBar;

    public VolumeDialog(Context context) {
        super(context);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setMax(100);
        setContentView(mBar);
    }

    public void setVolume(int volume) {
        mBar.setProgress(volume);
    }
}
