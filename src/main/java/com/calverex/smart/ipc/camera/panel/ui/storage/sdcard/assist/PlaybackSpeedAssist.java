/*
 * Asks the presenter which playback speeds the camera supports and shows them as a plain item
 * dialog, each labelled from its enum name. The chosen Speed goes to the listener; this class does
 * not apply it itself. PlaybackViewVisibilityAssist also uses label() to write the current speed.
 * isShowing and dismiss act on the last dialog shown.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist;

import android.app.Activity;
import android.app.AlertDialog;

import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.List;

/**
 * The SD card page's speed picker: the speeds that the camera plays back at, as a list; the chosen
 * one goes to the listener.
 */
public class PlaybackSpeedAssist {

    public interface PlaybackSpeedListener {
        void onSpeedSelected(PlayVideoSpeed.Speed speed);
    }

    private final Activity activity;
    private final IPlayBackPresenter presenter;
    private final PlaybackSpeedListener listener;
    /**
     * The dialog from the latest show call; dismiss clears it.
     */
    private AlertDialog dialog;

    public PlaybackSpeedAssist(Activity activity, IPlayBackPresenter presenter, PlaybackSpeedListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    /** Shows the speeds (the list's place does not depend on the orientation here). */
    public void show(boolean portrait) {
        List<PlayVideoSpeed.Speed> speeds = presenter.getSupportSpeed();
        // Nothing is shown when the camera reports no speeds or the activity is closing, so the
        // listener is never called in those cases.
        if (speeds == null || speeds.isEmpty() || activity.isFinishing()) {
            return;
        }
        String[] items = new String[speeds.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = label(speeds.get(i));
        }
        // Item indexes match the speeds list, so which picks the Speed at the same position.
        dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onSpeedSelected(speeds.get(which));
                    }
                })
                .create();
        dialog.show();
    }

    /** "THING_SPEED_05TIMES" reads "0.5x", "THING_SPEED_160TIMES" "16x". */
    static String label(PlayVideoSpeed.Speed speed) {
        // Keeps every digit in the name, read as a count of tenths.
        String digits = speed.name().replaceAll("\\D", "");
        int tenths = Integer.parseInt(digits);
        // A whole number of tenths drops the decimal (20 gives "2x"); otherwise one decimal is
        // kept (15 gives "1.5x").
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10)) + "x";
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Safe to call when no dialog was ever shown; the reference is cleared either way.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
